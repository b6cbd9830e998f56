/*
 * Drives the phone-binding screen: each public method hands its input to BindPhoneModel with an
 * RxObserver that reports back to BindPhoneView. The view and a new model are registered once in
 * init through setVM, and both request methods run only when vmNotNull() passes. Each
 * subscription's Disposable goes to addRxManager, and a dialog is shown on subscribe and dismissed
 * on success or error. Success results reach the view, while failures go to showErrorMsg.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.mvp.BindPhoneModel
import com.fennoria.zhanshang.ui.login.mvp.BindPhoneView
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class BindPhonePresenter(view: BindPhoneView): BasePresenter<BindPhoneView, BindPhoneModel>(){
    init {
        // setVM has to run before any request method, because those methods read mModel and mView.
        setVM(view, BindPhoneModel())
    }

    fun sendMsg(map: Map<String, String>){
        // When vmNotNull() is false the request is skipped silently and no view callback fires.
        if (vmNotNull())
            mModel.sendMsg(map,object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.sendMsgSuc()
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }

            })
    }

    fun bindThirdPartyLogin(jsonObject: String){
        // The caller's JSON string is sent unchanged as a UTF-8 JSON body, and it is built before
        // the vmNotNull() check.
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull())
            mModel.bindThirdPartyLogin(body,object : RxObserver<LoginBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: LoginBean) {
                    dismissDialog()
                    mView.bindThirdPartyLoginSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }

            })
    }

}
