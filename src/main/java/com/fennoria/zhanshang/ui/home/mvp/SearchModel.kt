/*
 * Fetches the keyword list from mService, applies RxSchedulers.io_main() through compose, and
 * delivers the result or the error to the given observer.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.KeywordsListBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class SearchModel : BaseModel(){
    fun keywordsList(observer: RxObserver<KeywordsListBean>) {
        Api.getInstance().mService.keywordsList()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
