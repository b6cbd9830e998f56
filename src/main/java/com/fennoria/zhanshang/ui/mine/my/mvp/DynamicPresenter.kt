/*
 * Drives the dynamic screen: when vmNotNull() passes, each public method asks DynamicModel for one
 * request and gives it an RxObserver that reports back through the matching DynamicView callback.
 * On subscribe, onDisposable shows the loading state and registers the disposable with
 * addRxManager. Success clears the loading state and forwards the bean, and failure marks the load
 * as failed and shows the message. setVM in init supplies the view and model, so both are set
 * before any method can run.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class DynamicPresenter(view: DynamicView) : BasePresenter<DynamicView, DynamicModel>() {
    init {
        setVM(view, DynamicModel())
    }

    fun getTopGenre() {
        if (vmNotNull()) {
            mModel.getTopGenre(object : RxObserver<TopGenreBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: TopGenreBean) {
                    // Unlike the list calls, here the view receives the genres before
                    // showLoadSuccess runs.
                    mView.getTopGenreSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun dynamicList(map: MutableMap<String, String>) {
        if (vmNotNull()) {
            mModel.dynamicList(map, object : RxObserver<DynamicList>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: DynamicList) {
                    showLoadSuccess()
                    mView.getDynamicListSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        } else {
            showLoadFailed()
        }
    }

    fun LikeVideoList(map: MutableMap<String, String>) {
        if (vmNotNull()) {
            mModel.LikeVideoList(map, object : RxObserver<DynamicList>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: DynamicList) {
                    showLoadSuccess()
                    mView.getLikeVideoListSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun CollectList(map: MutableMap<String, String>) {
        if (vmNotNull()) {
            mModel.CollectList(map, object : RxObserver<DynamicList>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: DynamicList) {
                    showLoadSuccess()
                    mView.getCollectListSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The JSON goes to the model as given, with no token added by this presenter.
     */
    fun deleteDynamic(map: JSONObject){
        if (vmNotNull()){
            mModel.deleteDynamic(map,object :RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    showLoadSuccess()
                    mView.deleteDynamicSuc(bean)
                }

                // No load-state call follows the showLoading from onDisposable here, unlike the
                // error paths of the other methods; only the message is shown.
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
}
