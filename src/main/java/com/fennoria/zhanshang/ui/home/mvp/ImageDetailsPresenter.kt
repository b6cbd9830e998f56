/*
 * Presenter for the image-details screen. Each public method checks vmNotNull(), calls
 * ImageDetailsModel with an RxObserver, registers the Disposable through addRxManager, and reports
 * success to ImageDetailsView; every error ends in showErrorMsg. The detail and comment-list loads
 * use the page loading state. Posting a comment, follow and unfollow show no indicator, and they
 * ignore the server's JsonElement reply.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.mine.bean.CommentList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class ImageDetailsPresenter(view: ImageDetailsView) : BasePresenter<ImageDetailsView, ImageDetailsModel>() {
    init {
        // The view and a new ImageDetailsModel are bound once here, when the presenter is
        // constructed.
        setVM(view, ImageDetailsModel())
    }

    /**
     * The paging or filter keys in the map come entirely from the caller and are forwarded
     * untouched.
     */
    fun recommendComment(map: Map<String, String>) {
        if (vmNotNull()) {
            mModel.recommendComment(map, object : RxObserver<CommentList>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: CommentList) {
                    // The comments reach the view before the loading state is marked as
                    // successful.
                    mView.recommendCommentSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun pushComment(jsonObject: String) {
        // The raw JSON string becomes a UTF-8 JSON body before the vmNotNull() check, so it is
        // built even when nothing is sent.
        val body =
            RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            mModel.pushComment(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                // Only success is signalled here; the reply content is dropped.
                override fun onSuccess(bean: JsonElement) {
                    mView.pushCommentSuc()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }



    /**
     * Detail and comment loads both call showLoading, so two loads running together share the same
     * loading state.
     */
    fun recommendDetails(id: String) {
        if (vmNotNull()) {
            mModel.recommendDetails( id,object : RxObserver<ImageDetailsBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: ImageDetailsBean) {
                    // The view receives the detail bean first, and then the loading state is set
                    // to success.
                    mView.recommendDetailsSuc(bean)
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
     * 关注
     */
    fun attentionUsers(jsonObject: String) {
        val body =
            RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            // Follow sends the caller's JSON as-is, and a success only triggers attentionUsersSuc.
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
            // Unfollow mirrors follow, ending in cancelAttentionUsersSuc when it succeeds.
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
