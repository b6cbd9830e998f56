/*
 * Posts a caller-built JSON string through NewAttentionModel and reports success to
 * NewAttentionView. Unlike MyProfilePresenter, it shows no loading dialog.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class NewAttentionPresenter(view: NewAttentionView) : BasePresenter<NewAttentionView, NewAttentionModel>() {

    init {
        super.setVM(view, NewAttentionModel())
    }

    fun attentionUsers(jsonObject: String) {
        // The body is created before the vmNotNull() check, so it is built even when the call is
        // then skipped. The string is sent as given, with no token added.
        val type = MediaType.get("application/json;charset=UTF-8")
        val body = RequestBody.create(type, jsonObject)
        if (vmNotNull()) {
            mModel.attentionUsers(body,object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.attentionUsersSuc()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
        }
    }
}
