/*
 * Runs the detail screen's comment, follow and image-set requests through VideoDetailsModel and
 * reports the outcomes to VideoDetailsView. Comment and follow requests turn the caller's JSON
 * text into a UTF-8 JSON body and show no progress. The image-set request shows a dialog while it
 * runs. Every request is skipped when vmNotNull() is false.
 */
package com.fennoria.zhanshang.ui.home.mvp

import android.widget.ImageView
import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class VideoDetailsPresenter(view: VideoDetailsView) : BasePresenter<VideoDetailsView, VideoDetailsModel>() {
    init {
        setVM(view, VideoDetailsModel())
    }

    /**
     * 发表评论   pushCommentSuc
     */
    fun pushComment(jsonObject: String) {
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            mModel.pushComment(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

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
     * 关注用户attentionUsersSuc
     */
    fun attentionUsers(jsonObject: String,view:ImageView,index: Int) {
        // view and index are never sent to the server. The observer holds them and hands them back
        // on success so the screen can update the exact icon and position that started the
        // request.
        val body = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            mModel.attentionUsers(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.attentionUsersSuc(view,index)
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     *   图集详情
     */
    fun recommendDetails(id: String, firstImage: String) {
        if (vmNotNull()) {
            mModel.recommendDetails(id, object : RxObserver<ImageDetailsBean>() {
                override fun onDisposable(d: Disposable) {
                    // The dialog opens when the subscription begins. It is dismissed on both
                    // success and error, so it closes however the call ends.
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: ImageDetailsBean) {
                    dismissDialog()
                    // firstImage is only carried through to the view beside the fetched details.
                    mView.recommendDetailsSuc(bean, firstImage)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

}
