/*
 * Drives the login screen by turning view actions into LoginModel calls and routing results back
 * to LoginView. Every request follows the same lifecycle. When the observer receives its
 * Disposable, it shows a loading dialog and registers the subscription. Success or error then
 * dismisses the dialog and either calls the matching view callback or shows the error message. If
 * vmNotNull() fails, no request is made.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.bean.UserPact
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class LoginPresenter(view: LoginView) : BasePresenter<LoginView, LoginModel>() {

  init {
    setVM(view, LoginModel())
  }

  fun sendMsg(map: Map<String, String>) {
    // When this check fails, nothing is sent and neither the dialog nor any view callback is
    // triggered.
    if (vmNotNull()) {
      mModel!!.sendMsg(
        map,
        object : RxObserver<JsonElement>() {
          // Runs when the subscription starts, before any result, so the dialog appears first;
          // both the success and error paths dismiss it.
          override fun onDisposable(d: Disposable) {
            showDialog()
            addRxManager(d)
          }

          override fun onSuccess(bean: JsonElement) {
            dismissDialog()
            mView!!.sendMsgSuc()
          }

          override fun onError(msg: String) {
            dismissDialog()
            showErrorMsg(msg)
          }
        })
    }
  }

  fun login(jsonObject: String) {
    // The string is sent unchanged as a JSON body with no parsing or validation here, and the body
    // is built even when the following vmNotNull check fails.
    val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)

    if (vmNotNull()) {
      mModel!!.login(
        body,
        object : RxObserver<LoginBean>() {
          override fun onDisposable(d: Disposable) {
            showDialog()
            addRxManager(d)
          }

          // The view gets the full LoginBean, including the token and profile.
          override fun onSuccess(bean: LoginBean) {
            dismissDialog()
            mView!!.loginSuc(bean)
          }

          override fun onError(msg: String) {
            dismissDialog()
            showErrorMsg(msg)
          }
        })
    }
  }

  /**
   * Fetches the UserPact record with no input and passes it to userPactSuc using the same dialog
   * and error handling.
   */
  fun userPact() {
    if (vmNotNull()) {
      mModel!!.userPact(
        object : RxObserver<UserPact>() {
          override fun onDisposable(d: Disposable) {
            showDialog()
            addRxManager(d)
          }

          override fun onSuccess(bean: UserPact) {
            dismissDialog()
            mView!!.userPactSuc(bean)
          }

          override fun onError(msg: String) {
            dismissDialog()
            showErrorMsg(msg)
          }
        })
    }
  }

}
