/*
 * Performs third-party login: thirdPartyLogin wraps a caller-built JSON string in a UTF-8 request
 * body and passes it to NotLoginModel, guarded by vmNotNull(). While the request runs, a dialog is
 * shown and its Disposable is tracked with addRxManager.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.mvp.NotLoginModel
import com.fennoria.zhanshang.ui.login.mvp.NotLoginView
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class NotLoginPresenter(view: NotLoginView): BasePresenter<NotLoginView, NotLoginModel>(){
    init {
        setVM(view, NotLoginModel())
    }

    fun thirdPartyLogin(jsonObject: String){
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull())
            mModel.thirdPartyLogin(body,object : RxObserver<LoginBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                // This overload carries the server message along with the LoginBean, and both are
                // forwarded to the view after the dialog is dismissed.
                override fun onSuccess(bean: LoginBean,msg: String) {
                    dismissDialog()
                    mView.thirdPartyLoginSuc(bean,msg)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }

                override fun onSuccess(bean: LoginBean) {

                }

            })
    }

}
