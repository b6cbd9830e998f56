/*
 * Presenter for the friend screen: it turns each view request into a FriendModel call and sends
 * the result back to FriendView. Every method first checks vmNotNull(). It then passes the model
 * an RxObserver, which hands its Disposable to addRxManager when the subscription starts. On
 * success the observer calls the matching FriendView method, and any error text goes to
 * showErrorMsg. The list request drives the page loading state, the contacts request drives a
 * dialog, and follow and unfollow show no indicator at all.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.FriendBean
import com.fennoria.zhanshang.ui.msg.UserContactsFriendBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class FriendPresenter(view: FriendView) : BasePresenter<FriendView, FriendModel>() {

    init {
        // setVM receives the view together with a new FriendModel, and the request methods below
        // use mModel and mView after that.
        setVM(view, FriendModel())
    }

    /**
     * The query map is forwarded unchanged, so its keys are whatever the caller put in.
     */
    fun friendList(map: MutableMap<String, String>) {
        if (vmNotNull()) {
            mModel.friendList(map, object : RxObserver<FriendBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: FriendBean) {
                    // The view gets the bean before the loading state switches to success.
                    mView.friendListSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    // A failure marks the page as failed and also shows the message text.
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }


    fun userContactsFriend(jsonObject: String) {
        // The JSON string is wrapped as-is in a UTF-8 JSON body. This happens before the
        // vmNotNull() check, so the body is built even when no request is sent.
        val body =
            RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            mModel.userContactsFriend(body, object : RxObserver<UserContactsFriendBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: UserContactsFriendBean) {
                    // The dialog opened in onDisposable is closed on both the success path and the
                    // error path.
                    dismissDialog()
                    mView.userContactsFriendSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 关注
     */
    fun attentionUsers(jsonObject: String) {
        val body =
            RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            // Follow request: no indicator is shown, and the JsonElement reply is discarded, so
            // only the fact of success reaches the view.
            mModel.attentionUsers(body, object : RxObserver<JsonElement>() {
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
    fun cancelAttentionUsers(jsonObject: String) {
        val body =
            RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            // Unfollow works the same way as follow and likewise discards the reply body.
            mModel.cancelAttentionUsers(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.cancelAttentionUsersSuc()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
}
