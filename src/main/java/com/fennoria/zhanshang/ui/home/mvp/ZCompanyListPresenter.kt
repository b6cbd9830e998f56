/*
 * Sends two company list queries through ZCompanyListModel and hands each CompanyBean result to
 * the matching ZCompanyListView callback. Each call first checks vmNotNull. The observer then
 * shows loading when it receives the request's Disposable and registers that handle with
 * addRxManager. On success it passes the bean to the view before marking the load successful, and
 * on error it marks the load failed and shows the message.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class ZCompanyListPresenter(view: ZCompanyListView) :
    BasePresenter<ZCompanyListView, ZCompanyListModel>() {

    init {
        setVM(view, ZCompanyListModel())
    }


    fun companyList(map:Map<String,String>){
        // When vmNotNull is false nothing is sent and the view gets no callback.
        if (vmNotNull()){
            mModel.companyList(map, object :RxObserver<CompanyBean>(){
                override fun onSuccess(bean: CompanyBean) {
                    mView.companyListSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
            })
        }
    }




    /**
     * This follows the same flow as companyList, but the query map takes Any values rather than
     * only strings.
     */
    fun listExhibitor(map:Map<String,Any>){
        if (vmNotNull()){
            mModel.listExhibitor(map, object :RxObserver<CompanyBean>(){
                override fun onSuccess(bean: CompanyBean) {
                    mView.listExhibitorSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
            })
        }
    }


}
