/*
 * Loads a user's profile and follows or unfollows that user for UserDetailsView, passing each
 * request to UserDetailsModel and reporting the result back. Loading the profile drives the
 * loading state from subscription to result. Following and unfollowing change no loading state and
 * only report success or an error message.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.UserInfoBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class UserDetailsPresenter(view: UserDetailsView) : BasePresenter<UserDetailsView, UserDetailsModel>() {
    init {
        setVM(view, UserDetailsModel())
    }

    /**
     *  获取用户信息
     */
    fun userInfo(id: String) {
        if (vmNotNull()) {
            mModel.userInfo(id, object : RxObserver<UserInfoBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: UserInfoBean) {
                    mView.userInfoSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 关注用户
     */
    fun attentionUsers(jsonObject: String) {
        // The caller supplies ready JSON text, which is sent as-is with a UTF-8 JSON content type
        // and is not checked here.
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        // If vmNotNull() is false, the request and any callback are skipped.
        if (vmNotNull()) {
            mModel.attentionUsers(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    // The JsonElement reply is dropped and no data reaches the view, so the view
                    // has to update its follow state itself.
                    mView.attentionUsersSuc()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 取消关注
     */
    fun cancelAttentionUsers(jsonObject: String) {
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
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
