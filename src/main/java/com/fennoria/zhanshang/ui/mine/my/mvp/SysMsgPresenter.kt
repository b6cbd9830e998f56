/*
 * Loads system messages for a SysMsgView, wrapping SysMsgModel's request in the base presenter's
 * loading states and showing the error text on failure.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.SysMsgList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class SysMsgPresenter(view: SysMsgView) : BasePresenter<SysMsgView, SysMsgModel>() {


    init {
        setVM(view, SysMsgModel())
    }

    fun sysMsgList(map: Map<String, String>) {
        if (vmNotNull()) {
            mModel.sysMsg(map, object : RxObserver<SysMsgList>() {

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)

                }

                // The view gets the list before the load state switches to success, which is the
                // reverse of the order OrderPresenter uses.
                override fun onSuccess(bean: SysMsgList) {
                    mView.sysMsgSuc(bean)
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
