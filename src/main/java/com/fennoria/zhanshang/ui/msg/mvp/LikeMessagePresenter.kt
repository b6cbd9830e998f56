/*
 * Loads message-list and detail data for LikeMessageView from LikeMessageModel. Instead of a
 * dialog, both requests use the loading-state calls: showLoading on subscribe, showLoadSuccess on
 * success, and showLoadFailed plus showErrorMsg on error. Each Disposable is added with
 * addRxManager, and requests are skipped when vmNotNull() fails.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgListBean
import com.fennoria.zhanshang.ui.msg.mvp.LikeMessageModel
import com.fennoria.zhanshang.ui.msg.mvp.LikeMessageView
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class LikeMessagePresenter(view: LikeMessageView)
    : BasePresenter<LikeMessageView, LikeMessageModel>() {
    init {
        setVM(view, LikeMessageModel())
    }

    /**
     * The map is handed to the model as given, and this presenter adds no parameters of its own.
     */
    fun customerMsgList(map: MutableMap<String, String>){
        if (vmNotNull())
            mModel.customerMsgList(map,object : RxObserver<CustomerMsgListBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: CustomerMsgListBean) {
                    showLoadSuccess()
                    mView.customerMsgListSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

            })
    }

    fun recommendDetails(id: String){
        if (vmNotNull())
            mModel.recommendDetails(id,object : RxObserver<ImageDetailsBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: ImageDetailsBean) {
                    // Here the view receives the bean before showLoadSuccess runs, which is the
                    // reverse of the order in customerMsgList.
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
