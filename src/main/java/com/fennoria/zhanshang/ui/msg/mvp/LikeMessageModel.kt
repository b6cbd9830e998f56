/*
 * Two service calls, one for the customer message list and one for recommend details. Neither adds
 * a token, so the caller's map or id is sent as given, and results reach the caller only through
 * its RxObserver.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgListBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class LikeMessageModel : BaseModel() {
    fun customerMsgList(map: MutableMap<String, String>,
                        observer: RxObserver<CustomerMsgListBean>) {

        Api.getInstance().mService.customerMsgList(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun recommendDetails(id: String, observer: RxObserver<ImageDetailsBean>) {
        Api.getInstance().mService.recommendDetails(id)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
