/*
 * Fetches the customer message count from the API service, applying RxSchedulers.io_main before
 * the caller's observer subscribes.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgCountBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class MessageModel : BaseModel() {

    fun customerMsgCount(observer: RxObserver<CustomerMsgCountBean>) {
        Api.getInstance().mService.customerMsgCount()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

}
