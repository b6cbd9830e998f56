/*
 * Wraps the user-detail endpoints. Each method builds one call on the shared Api service, applies
 * RxSchedulers.io_main() and subscribes the caller's observer, keeping no state of its own.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.UserInfoBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class UserDetailsModel : BaseModel() {

    /**
     *  获取用户信息
     */
    fun userInfo(id: String, observer: RxObserver<UserInfoBean>) {
        // The id is passed to the service unchanged, and results and errors arrive only through
        // the observer.
        Api.getInstance().mService.userInfo(id)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * 关注用户
     */
    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.attentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * 取消关注
     */
    fun cancelAttentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.cancelAttentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
