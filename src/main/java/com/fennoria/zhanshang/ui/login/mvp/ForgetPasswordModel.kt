/*
 * Wraps three server calls used to reset a password: sending an SMS code, verifying it, and
 * submitting the new password. Each call subscribes the caller's observer after io_main scheduling
 * and returns nothing itself, so results reach the caller only through the observer.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class ForgetPasswordModel : BaseModel() {

  fun sendMsg(map: Map<String, String>, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .sendMsg(map["phone"])
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  /**
   * Unlike sendMsg, this hands the whole map to the service unchanged rather than picking out one
   * key.
   */
  fun forgetSmsVerify(map: Map<String, String>, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .forgetSmsVerify(map)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  fun updatePwd(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .updatePwd(requestBody)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }


}
