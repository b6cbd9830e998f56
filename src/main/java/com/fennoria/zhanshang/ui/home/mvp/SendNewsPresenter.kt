/*
 * Drives the publishing screen's network calls. Each public method asks SendNewsModel for one
 * request and passes it an RxObserver, then sends the outcome back to the SendNewsView given at
 * construction. Every observer hands its Disposable to addRxManager as soon as the subscription
 * starts. It forwards success data to a matching view callback and sends failure text to
 * showErrorMsg. The view and model are bound once in init through setVM, and every method relies
 * on that pairing.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.MusicBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody
import org.json.JSONObject

class SendNewsPresenter(view: SendNewsView) : BasePresenter<SendNewsView, SendNewsModel>() {
    init {
        // Binds the view and a fresh SendNewsModel before any method can touch mView or mModel.
        setVM(view, SendNewsModel())
    }

    fun getMusicList() {
        mModel.musicList(object : RxObserver<MusicBean>() {
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onSuccess(bean: MusicBean) {
                mView.getMusicList(bean)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }
        })
    }

    fun upload(requestBody: RequestBody, path: String) {
        // When vmNotNull() is false, no request is made and the view gets no callback.
        if (vmNotNull()) {
            mModel.upload(requestBody, object : RxObserver<String>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: String) {
                    // path is never sent to the server. It is echoed back with the server's string
                    // so the view can tie the result to the file it uploaded.
                    mView.uploadSuc(bean, path)
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun pushVideo(map: JSONObject) {
        if (vmNotNull()) {
            mModel.pushVideo(map, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    // The JsonElement reply is ignored, so only the fact of success reaches the
                    // view.
                    mView.pushVideoSuc()
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun getShortVideoClassify() {
        mModel.getShortVideoClassify(object : RxObserver<List<HomeShortVideoBean>>() {
            // Loading state starts when the subscription begins. It ends as success after the list
            // is delivered, or as failure before the error text is shown.
            override fun onDisposable(d: Disposable?) {
                showLoading()
                addRxManager(d)
            }

            override fun onSuccess(t: List<HomeShortVideoBean>) {
                mView.getShortVideo(t)
                showLoadSuccess()
            }

            override fun onError(msg: String?) {
                showLoadFailed()
                showErrorMsg(msg)
            }
        })
    }

    fun getTopGenre() {
        if (vmNotNull()) {
            mModel.getTopGenreBean(object : RxObserver<TopGenreBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: TopGenreBean) {
                    mView.getTopGenreBeanSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }
}
