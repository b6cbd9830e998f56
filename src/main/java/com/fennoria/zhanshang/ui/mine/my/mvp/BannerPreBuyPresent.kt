/*
 * Presents banner pre-purchase requests. It binds the view to a new BuyPreModel and forwards slide
 * creation, slide detail and top-genre lookups, each only while vmNotNull() holds. Every request
 * calls showLoading and registers its disposable when subscribed. It then hands the result to the
 * view before calling showLoadSuccess.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class BannerPreBuyPresent(view: BannerPreBuyView): BasePresenter<BannerPreBuyView, BuyPreModel>() {
    init {
        super.setVM(view,BuyPreModel())
    }

    @Throws(JSONException::class)
    fun addSlide(map: JSONObject){
        if (vmNotNull()){
            mModel!!.addSlide(map,object :RxObserver<OrderPayBean>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: OrderPayBean) {
                    mView!!.addSlideSuc(bean)
                    showLoadSuccess()
                }
                // Errors here only report the message; showLoadFailed is called only in
                // getTopGenre's error path.
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
    /**
     * Takes a Kotlin Map rather than a JSONObject and passes it to the model unchanged.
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
                // showLoadFailed runs before the message is shown.
                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }
}
