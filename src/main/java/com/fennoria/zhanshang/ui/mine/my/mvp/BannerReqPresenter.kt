/*
 * Presents banner request editing. It binds the view to a new BuyPreModel and forwards genre
 * lookup, file upload, slide update, slide detail and slide request calls, each only while
 * vmNotNull() holds. Every observer registers its disposable with addRxManager. Results go to the
 * matching BannerReqView callbacks and errors go to showErrorMsg.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class BannerReqPresenter(view: BannerReqView): BasePresenter<BannerReqView, BuyPreModel>() {
    init {
        super.setVM(view,BuyPreModel())
    }

    fun getTopGenre(){
        if (vmNotNull()){
            mModel!!.getTopGenre(object :RxObserver<TopGenreBean>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
                override fun onSuccess(bean: TopGenreBean) {
                    mView!!.getTopGenreSuc(bean)
                    showLoadSuccess()
                }
                // Only getTopGenre calls showLoadFailed on error; the other calls in this class
                // only show the message.
                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Unlike the other calls, upload does not call showLoading when subscribed, though success
     * still calls showLoadSuccess. The view receives the returned string.
     */
    fun upload(requestBody: RequestBody){
        if (vmNotNull()){
            mModel!!.upload(requestBody,object :RxObserver<String>(){
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }
                override fun onSuccess(bean: String) {
                    mView!!.uploadSuc(bean)
                    showLoadSuccess()
                }
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    @Throws(JSONException::class)
    fun updateSlide(map: JSONObject){
        if (vmNotNull()){
            mModel!!.updateSlide(map,object :RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
                override fun onSuccess(bean: JsonElement) {
                    // The raw JsonElement reply is passed to the view unparsed.
                    mView!!.updateSlideSuc(bean)
                    showLoadSuccess()
                }
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
    /**
     * Same flow as BannerPreBuyPresent.slideDetail, with the Kotlin Map passed straight to the
     * model.
     */
    fun slideDetail(map: Map<String, Any>){
        if (vmNotNull()){
            mModel!!.slideDetail(map,object :RxObserver<Slideshow>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
                override fun onSuccess(bean: Slideshow) {
                    mView!!.slideDetailSuc(bean)
                    showLoadSuccess()
                }
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
    @Throws(JSONException::class)
    fun reqSlide(map: JSONObject){
        if (vmNotNull()){
            mModel!!.reqSlide(map,object :RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
                // Here showLoadSuccess runs before the view callback, and the reply body is
                // dropped, so reqSlideSuc carries no data.
                override fun onSuccess(bean: JsonElement) {
                    showLoadSuccess()
                    mView!!.reqSlideSuc()
                }
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
}
