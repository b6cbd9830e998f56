/*
 * Presenter that sends five requests through BuyPreModel and hands each result to a BuyPreView.
 * Every method follows one pattern: check vmNotNull(), pass an RxObserver to the model, give the
 * subscription's Disposable to addRxManager, and on success call the matching view callback before
 * showLoadSuccess(). Errors go to showErrorMsg, and how the loading state is shown differs per
 * method.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody
import org.json.JSONObject

class BuyPrePresenter(view: BuyPreView) : BasePresenter<BuyPreView, BuyPreModel>() {

    /**
     * Hands the view and a new BuyPreModel to the base presenter; the methods below reach them as
     * mView and mModel.
     */
    init {
        setVM(view, BuyPreModel());
    }

    fun getTopGenre() {
        // Requests are issued only when vmNotNull() returns true; otherwise the call does nothing
        // and no callback fires.
        if (vmNotNull()) {
            mModel.getTopGenre(object : RxObserver<TopGenreBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    // The Disposable goes to addRxManager as soon as the subscription starts,
                    // before any result arrives.
                    addRxManager(d)
                }

                override fun onSuccess(bean: TopGenreBean) {
                    mView.getTopGenreSuc(bean)
                    showLoadSuccess()
                }

                // Only this request calls showLoadFailed before the message; the other four report
                // errors through showErrorMsg alone.
                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Unlike the other requests, nothing calls showLoading() on subscribe here; the server's reply
     * string is passed unchanged to uploadSuc.
     */
    fun upload(requestBody: RequestBody) {
        if (vmNotNull()) {
            mModel.upload(requestBody, object : RxObserver<String>() {
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }

                override fun onSuccess(bean: String) {
                    mView.uploadSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Sends the JSONObject as the payload and forwards the reply as a raw JsonElement, leaving any
     * parsing to the view.
     */
    fun updateSlide(map: JSONObject) {
        if (vmNotNull()) {
            mModel.updateSlide(map, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.updateSlideSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun slideDetail(map: Map<String, Any>) {
        if (vmNotNull()) {
            mModel.slideDetail(map, object : RxObserver<Slideshow>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: Slideshow) {
                    mView.slideDetailSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The reply is parsed as an OrderPayBean, which addSlideSuc receives.
     */
    fun addSlide(map: JSONObject) {
        if (vmNotNull()) {
            mModel.addSlide(map, object : RxObserver<OrderPayBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: OrderPayBean) {
                    mView.addSlideSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

}
