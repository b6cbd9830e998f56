/*
 * Backs registration with two calls: requesting an SMS code for a phone number and submitting a
 * registration body. Both subscribe the caller's observer after io_main scheduling and deliver
 * JsonElement results.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class RegisteredModel : BaseModel() {

  /**
   * Reads only map["phone"]; a missing key sends null.
   */
  fun sendMsg(map: Map<String, String>, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .sendMsg(map["phone"])
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  /**
   * The request body is passed through untouched, so the caller must build its content.
   */
  fun register(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .register(requestBody)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }
}
