/*
 * Presenter that runs four brand and company network queries through ZCompanyListModel and passes
 * each parsed result to the matching BrandCompanyListView callback. Every public method does
 * nothing unless vmNotNull() is true. When it runs, it passes an RxObserver whose onDisposable
 * hook hands the subscription to addRxManager. Three of the four calls show a dialog on subscribe
 * and dismiss it on both success and error. newListExhibitor shows no dialog and only forwards the
 * result or the error message.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.NewBrandListBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver

import io.reactivex.disposables.Disposable

class BrandCompanyListPresent(view: BrandCompanyListView) : BasePresenter<BrandCompanyListView, ZCompanyListModel>() {
    init {
        super.setVM(view, ZCompanyListModel())
    }

    /**
     * 企业列表
     */
    fun companyList(map: Map<String, String>) {
        // When vmNotNull() is false the request is skipped silently, so no error or callback
        // reaches the view.
        if (vmNotNull()) {
            mModel.companyList(map, object : RxObserver<CompanyBean>(){
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: CompanyBean) {
                    dismissDialog()
                    mView.companyListSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 品牌产品分类列表
     * geranId:品牌分类id
     */
    fun listBrand(geranId : Int) {
        if (vmNotNull()) {
            // The model takes the category id as a Long, so 12 is sent as 12L. The untouched Int
            // goes back through listBrandSuc so the view can tell which category the returned list
            // belongs to.
            mModel.listBrand(geranId.toLong(),object : RxObserver<BrandList>(){
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: BrandList) {
                    dismissDialog()
                    mView.listBrandSuc(bean, geranId)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 获取品牌商家详情
     */
    fun newListExhibitor(brandId : Int) {
        if (vmNotNull()) {
            mModel.newListExhibitor(brandId, object : RxObserver<NewBrandListBean>() {
                override fun onDisposable(d: Disposable) {
                    // No showDialog here, so this request runs without the progress dialog, and
                    // neither handler needs to dismiss one; errors still go to showErrorMsg.
                    addRxManager(d)
                }

                override fun onSuccess(bean: NewBrandListBean) {
                    mView.listExhibitorSuc(bean)
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 查询商家
     */
    fun listExhibitor(map : Map<String, Any>) {
        if (vmNotNull()) {
            mModel.listExhibitor(map,object : RxObserver<CompanyBean>(){
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: CompanyBean) {
                    // The view callback runs before dismissDialog here, the reverse of the other
                    // success handlers, so the dialog is still showing while listExhibitorByTopSuc
                    // runs.
                    mView.listExhibitorByTopSuc(bean)
                    dismissDialog()
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

}
