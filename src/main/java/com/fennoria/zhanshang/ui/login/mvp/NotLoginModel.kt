/*
 * Sends a third-party login request with the given body and delivers the LoginBean to the caller's
 * observer after io_main scheduling; this is the model's only call.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class NotLoginModel : BaseModel() {

  fun thirdPartyLogin(requestBody: RequestBody, observer: RxObserver<LoginBean>) {
    Api.getInstance()
      .mService
      .thirdPartyLogin(requestBody)
      .compose(RxSchedulers.io_main())
      .subscribe(observer)

  }

}
