/*
 * Performs the login screen's network calls: requesting an SMS code, logging in, third-party login
 * and fetching the UserPact record. Each method takes an observer, runs the call through io_main
 * scheduling and subscribes at once, so results arrive on the observer rather than as return
 * values.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.bean.UserPact
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

/*
* @Description:登录注册
* */
class LoginModel : BaseModel() {

  /**
   * Only map["phone"] is forwarded; a map without that key sends null.
   */
  fun sendMsg(map: Map<String, String>, observer: RxObserver<JsonElement>) {
    Api.getInstance()
      .mService
      .sendMsg(map["phone"])
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  fun login(requestBody: RequestBody, observer: RxObserver<LoginBean>) {
    Api.getInstance()
      .mService
      .login(requestBody)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  fun thirdPartyLogin(requestBody: RequestBody, observer: RxObserver<LoginBean>) {
    Api.getInstance()
      .mService
      .thirdPartyLogin(requestBody)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

  /**
   * Takes no parameters; the single UserPact result goes to the observer.
   */
  fun userPact(observer: RxObserver<UserPact>) {
    Api.getInstance()
      .mService
      .userPact()
      .compose(RxSchedulers.io_main())
      .subscribe(observer)
  }

}
