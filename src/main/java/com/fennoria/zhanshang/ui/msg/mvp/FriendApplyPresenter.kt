/*
 * Binds a FriendApplyView to a new FriendApplyModel and turns each view request into a model call
 * with an anonymous RxObserver. The observer's callbacks set the loading state through
 * showLoading, showLoadSuccess and showLoadFailed, register the subscription with addRxManager,
 * and pass the parsed result to the matching view method.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.msg.bean.FriendApplyList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver

import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

class FriendApplyPresenter(view: FriendApplyView) :
    BasePresenter<FriendApplyView, FriendApplyModel>() {

    init {
        super.setVM(view, FriendApplyModel())
    }

    fun friendApplyList(map: MutableMap<String, String>) {
        // Nothing is sent when vmNotNull() is false, and then no view callback fires.
        if (vmNotNull()) {
            mModel.friendApplyList(
                map,
                object : RxObserver<FriendApplyList>() {
                    override fun onDisposable(d: Disposable) {
                        showLoading()
                        addRxManager(d)
                    }

                    override fun onSuccess(bean: FriendApplyList) {
                        showLoadSuccess()
                        mView.friendApplyListSuc(bean)
                    }

                    override fun onError(msg: String) {
                        showLoadFailed()
                        showErrorMsg(msg)
                    }
                }
            )
        }
    }

    @Throws(JSONException::class)
    fun processFriendReq(map: JSONObject, index: Int, status: Int) {
        if (vmNotNull()) {
            mModel.processFriendReq(
                map,
                object : RxObserver<JsonElement>() {
                    override fun onDisposable(d: Disposable) {
                        showLoading()
                        addRxManager(d)
                    }

                    override fun onSuccess(bean: JsonElement) {
                        showLoadSuccess()
                        // index and status are not part of the request and reach the view
                        // unchanged; for example, processFriendReq(map, 3, 1) ends in
                        // processFriendReqSuc(bean, 3, 1).
                        mView.processFriendReqSuc(bean, index, status)
                    }

                    // On failure this only shows the message and does not call showLoadFailed,
                    // unlike friendApplyList.
                    override fun onError(msg: String) {
                        showErrorMsg(msg)
                    }
                }
            )
        }
    }
}
