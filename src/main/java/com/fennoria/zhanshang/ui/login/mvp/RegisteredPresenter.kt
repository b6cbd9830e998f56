/*
 * Drives registration in two steps exposed to RegisteredView: sendMsg asks RegisteredModel for a
 * verification code, and register submits a caller-built JSON body. Both calls run only when
 * vmNotNull() passes, show a dialog from subscription until the result arrives, and add their
 * Disposable to addRxManager. Success is reported through sendMsgSuc or registerSuc, and errors go
 * to showErrorMsg.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.login.mvp.RegisteredModel
import com.fennoria.zhanshang.ui.login.mvp.RegisteredView
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class RegisteredPresenter(view: RegisteredView): BasePresenter<RegisteredView,RegisteredModel>(){
    init {
        setVM(view, RegisteredModel())
    }

    fun sendMsg(map: Map<String, String>){
        if (vmNotNull())
            mModel.sendMsg(map,object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                // The response payload is ignored, and the view is told only that the request
                // succeeded.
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

    fun register(jsonObject: String){
        // The content type is JSON in UTF-8, and the string is not parsed or checked before
        // sending.
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull())
            mModel.register(body,object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.registerSuc()
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }

            })
    }

}
