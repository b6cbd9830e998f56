/*
 * Connects FeedbackModelView to FeedbackModel: each method runs only when vmNotNull() passes and
 * relays its result to the matching view callback. suggestionType and suggestionSave show a dialog
 * when subscribed and dismiss it on success or error. upload shows no dialog and only reports its
 * result or its error message. Every disposable goes to addRxManager.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.mine.bean.SuggestionType
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class FeedbackModelPresenter(view: FeedbackModelView) : BasePresenter<FeedbackModelView, FeedbackModel>() {
    init {
        setVM(view, FeedbackModel())
    }

    fun suggestionType() {
        if (vmNotNull()) {
            mModel.suggestionType(object : RxObserver<SuggestionType>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: SuggestionType) {
                    dismissDialog()
                    mView.suggestionTypeSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun suggestionSave(jsonObject: String) {
        if (vmNotNull()) {
            // The string is wrapped unchanged as a UTF-8 JSON body. Nothing checks that it is
            // valid JSON, so a malformed string reaches the server as it is.
            var upOrderInfoRequestBody =
                RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
            mModel.suggestionSave(upOrderInfoRequestBody, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.suggestionSaveSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun upload(requestBody: RequestBody) {
        if (vmNotNull()) {
            mModel.upload(requestBody, object : RxObserver<String>() {
                // upload opens no dialog, so there is nothing to dismiss in onSuccess or onError.
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                // The upload result arrives as a plain String and is handed to uploadSuc without
                // parsing.
                override fun onSuccess(bean: String) {
                    mView.uploadSuc(bean)
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
}
