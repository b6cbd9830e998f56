/*
 * Makes the network calls for the bind-phone flow: requesting an SMS code and submitting a
 * third-party binding that returns a LoginBean. Each call runs through io_main scheduling and is
 * subscribed at once to the caller's observer.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class BindPhoneModel : BaseModel() {
  /**
   * Only the "phone" entry of the map is sent, so other keys are ignored and a missing key passes
   * null.
   */
  fun sendMsg(map: Map<String, String>, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .sendMsg(map["phone"])
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  fun bindThirdPartyLogin(requestBody: RequestBody, observer: RxObserver<LoginBean>) {
    Api.getInstance()
      .mService
      .bindThirdPartyLogin(requestBody)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

}
