/*
 * Fetches an order list for an OrderView. orderList passes the query map to OrderModel, and the
 * observer drives the base presenter's loading, success and failure states around the response.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.OrderBeanList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class OrderPresenter(view: OrderView) : BasePresenter<OrderView, OrderModel>() {
    init {
        setVM(view, OrderModel())
    }

    /**
     * Nothing is requested when vmNotNull() is false. On success the load state is set before the
     * bean reaches orderListSuc.
     */
    fun orderList(map: Map<String, String>){
        if (vmNotNull()){
            mModel.orderBeanList(map,object : RxObserver<OrderBeanList>() {

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: OrderBeanList) {
                    showLoadSuccess()
                    mView.orderListSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }
}
