/*
 * Fetches a photo list: the query map goes to photoList on the shared service, and the PhotoBean
 * result reaches the caller's observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.PhotoBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class ZPhotoModel : BaseModel() {
    fun photoList(map: Map<String, String>, observer: RxObserver<PhotoBean>) {
        Api.getInstance().mService
                .photoList(map).compose(RxSchedulers.io_main()).subscribe(observer)
    }

}
