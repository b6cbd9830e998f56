/*
 * Connects a ZBrandView to ZBrandModel for listing brands by genre and adding a new brand. Both
 * requests show loading on subscribe and finish with showLoadSuccess whether they succeed or fail.
 * showLoadFailed is never called here, so failure reaches the user only through the error message.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.mine.bean.BrandIdBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class ZbrandPresenter(view: ZBrandView) : BasePresenter<ZBrandView, ZBrandModel>() {

    init {
        setVM(view, ZBrandModel())
    }

    fun brandList(genreId: String) {
        if (vmNotNull()) {
            mModel.brandList(genreId, object : RxObserver<BrandList>() {

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: BrandList) {
                    mView.brandListSuc(bean)
                    showLoadSuccess()
                }

                // Besides showing the error text, this calls dismissDialog and then
                // showLoadSuccess, so the view leaves the loading state without entering the
                // failed one.
                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                    showLoadSuccess()
                }
            })
        }
    }

    /**
     * brandParams is passed unchanged to the model, which serialises it. The BrandIdBean reaches
     * addRandSuc before the load state is set to success.
     */
    fun addRand(brandParams: JSONObject) {
        if (vmNotNull()) {
            mModel.addRand(brandParams, object : RxObserver<BrandIdBean>() {

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: BrandIdBean) {
                    mView.addRandSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    // On failure the message is shown and the load state is cleared.
                    showErrorMsg(msg)
                    showLoadSuccess()
                }
            })
        }
    }
}
