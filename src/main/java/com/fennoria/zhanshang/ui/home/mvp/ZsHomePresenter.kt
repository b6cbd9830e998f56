/*
 * Presenter for the home screen. Each public method asks ZsHomeModel for one kind of list data and
 * passes the result to the matching ZsHomeView callback. All five methods share one pattern.
 * Nothing runs unless vmNotNull() passes. When the subscription starts, loading is shown and the
 * Disposable is handed to addRxManager. On success the view gets the data before
 * showLoadSuccess(), and on failure only showErrorMsg runs.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.BannerBeanList
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.GenresBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class ZsHomePresenter(view: ZsHomeView) : BasePresenter<ZsHomeView, ZsHomeModel>() {
    init {
        // Registers the given view and a new ZsHomeModel with the base class; the mView and mModel
        // used by every request come from this call.
        setVM(view, ZsHomeModel())
    }


    /**
     * 获取品类列表
     */
    fun getTopGenre() {
        // When vmNotNull() is false, no request is made and no loading or error state is shown.
        if (vmNotNull()) {
            mModel.getTopGenre(object : RxObserver<TopGenreBean>() {
                // Runs when the subscription starts, so loading appears before any response; the
                // Disposable joins the others kept by this presenter through addRxManager.
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: TopGenreBean) {
                    // The view receives the data first, and only then is the loading state ended.
                    mView.getTopGenreSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    // The error path calls only showErrorMsg, not showLoadSuccess.
                    showErrorMsg(msg)
                }

            })
        }
    }

    /**
     * 获取子品类列表
     */
    fun listGenres(parentId: Int) {
        if (vmNotNull()) {
            // parentId is passed to the model unchanged; the callbacks work as in getTopGenre.
            mModel.listGenres(parentId, object : RxObserver<GenresBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: GenresBean) {
                    mView.listGenresSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
        }
    }

    /**
     * 获取轮播图列表
     */
    fun listBanner(geranId: Int) {
        if (vmNotNull()) {
            mModel.listBanner(geranId, object : RxObserver<BannerBeanList>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: BannerBeanList) {
                    mView.listBannerSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
        }
    }

    /**
     * 获取参展商列表
     */
    fun listExhibitor(map: Map<String, Any>) {
        if (vmNotNull()) {
            // The query map goes to the model as is; its keys and values are not checked here.
            mModel.listExhibitor(map, object : RxObserver<CompanyBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: CompanyBean) {
                    mView.listExhibitorSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
        }
    }

    /**
     * 获取品牌列表
     */
    fun listBrand(geranId: Int) {
        if (vmNotNull()) {
            mModel.listBrand(geranId, object : RxObserver<BrandList>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: BrandList) {
                    mView.listBrandSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }

            })
        }
    }


}
