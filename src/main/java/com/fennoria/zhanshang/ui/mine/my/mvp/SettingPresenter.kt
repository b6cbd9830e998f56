/*
 * Drives the settings screen through SettingModel. Each public method checks vmNotNull() and
 * starts one request with an observer that shows a dialog on subscribe and dismisses it on either
 * outcome. The observer then either forwards the bean to the matching SettingView callback or
 * shows the error text. Every subscription is registered through addRxManager as soon as it
 * starts.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import android.content.Context
import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.SysConcatBean
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class SettingPresenter(view: SettingView) : BasePresenter<SettingView, SettingModel>() {

    init {
        setVM(view, SettingModel())
    }

    /**
     * Logs the user out. The server's JsonElement reply is ignored and only customerLoginOutSuc is
     * signalled.
     */
    fun customerLoginOut() {
        if (vmNotNull()) {
            mModel.customerLoginOut(object : RxObserver<JsonElement>() {

                // Settings requests use showDialog and dismissDialog rather than the loading-state
                // calls the list presenters use, and every handler in this class follows the same
                // pattern.
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.customerLoginOutSuc()
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Reports success through customerLoginOutSuc as well, so the view handles unregistering and
     * logging out with the same callback.
     */
    fun unRegister() {
        if (vmNotNull()) {
            mModel.unregister(object : RxObserver<JsonElement>() {

                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.customerLoginOutSuc()
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }
    /**
     * type and context are passed straight through to SettingModel.commonAppSet, which turns
     * context into the version name. The resulting UpdateBean goes to commonAppSetSuc.
     */
    fun commonAppSet(context: Context, type: Int) {
        if (vmNotNull()) {
            mModel.commonAppSet(context,type,object : RxObserver<UpdateBean>() {

                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: UpdateBean) {
                    dismissDialog()
                    mView.commonAppSetSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }
    /**
     * Loads the lickConfig data behind the same dialog and hands the LickConfigBean to
     * getLickConfigSuc.
     */
    fun getLickConfig(){
        if (vmNotNull()) {
            mModel.getLickConfig(object : RxObserver<LickConfigBean>() {

                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: LickConfigBean) {
                    dismissDialog()
                    mView.getLickConfigSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }

    }


    /**
     * The request body is built by the caller, and the server's string reply goes unchanged to
     * uploadSuc.
     */
    fun upload(requestBody: RequestBody){
        if (vmNotNull()){
            mModel.upload(requestBody,object : RxObserver<String>() {

                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: String) {
                    dismissDialog()
                    mView.uploadSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Fetches the SysConcatBean and passes it to sysConcatSuc; on an error only the message is
     * shown.
     */
    fun sysConcat(){
        if (vmNotNull()){
            mModel.sysConcat(object : RxObserver<SysConcatBean>() {

                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: SysConcatBean) {
                    dismissDialog()
                    mView.sysConcatSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }

    }


}
