/*
 * Backs the password-reset flow with three requests to ForgetPasswordModel: sending an SMS code,
 * verifying that code and submitting the new password. Each call runs only when vmNotNull() passes
 * and registers its Disposable with addRxManager. Success goes to a matching ForgetPasswordView
 * callback and failure goes to showErrorMsg. Only sendMsg shows and dismisses a dialog, while the
 * verify and update calls report through the view without one.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.login.mvp.ForgetPasswordModel
import com.fennoria.zhanshang.ui.login.mvp.ForgetPasswordView
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class ForgetPasswordPresenter(view: ForgetPasswordView): BasePresenter<ForgetPasswordView, ForgetPasswordModel>(){
    init {
        setVM(view, ForgetPasswordModel())
    }

    //发送短信验证码
    fun sendMsg(map: Map<String, String>){
        // If vmNotNull() is false the request is never made and neither sendMsgSuc nor an error
        // message is produced.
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

    //忘记密码短信验证
    fun forgetSmsVerify(map: Map<String, String>){
        if (vmNotNull())
            mModel.forgetSmsVerify(map,object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    // Unlike sendMsg, nothing is shown while this request is pending, and only the
                    // Disposable is tracked.
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.forgetSmsVerifySuc()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
    }
    //修改密码
    fun updatePwd(jsonObject: String){
        // The caller supplies the complete JSON payload, and it is sent unchanged with a UTF-8
        // JSON content type.
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull())
            mModel.updatePwd(body,object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.updatePwdSuc()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
    }

}
