/*
 * Fetches a customer message count for MessageView by calling MessageModel.customerMsgCount with
 * only an observer. The request runs only when vmNotNull() passes and tracks its Disposable with
 * addRxManager. It drives the loading state with showLoading on subscribe, showLoadSuccess after
 * the view gets the bean, and showLoadFailed with showErrorMsg on error.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgCountBean
import com.fennoria.zhanshang.ui.msg.mvp.MessageModel
import com.fennoria.zhanshang.ui.msg.mvp.MessageView
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class MessagePresenter(view: MessageView): BasePresenter<MessageView, MessageModel>() {
    init {
        setVM(view, MessageModel())
    }

    fun customerMsgCount(){
        if (vmNotNull())
            mModel.customerMsgCount(object : RxObserver<CustomerMsgCountBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: CustomerMsgCountBean) {
                    mView.customerMsgCountSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

            })
    }

}
