/*
 * Loads photos for a ZPhotoView through ZPhotoModel. It shows loading on subscribe, then hands the
 * PhotoBean to photoListuc before marking the load successful, or marks the load failed and shows
 * the message.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.PhotoBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class ZPhotoPresenter (view: ZPhotoView) : BasePresenter<ZPhotoView, ZPhotoModel>() {


    init {
        setVM(view, ZPhotoModel())
    }

    /**
     * Does nothing when vmNotNull() is false, so no loading state appears without a view and
     * model.
     */
    fun photoList(map: Map<String, String>) {
        if (vmNotNull()) {
            mModel.photoList(map, object : RxObserver<PhotoBean>() {

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)

                }

                override fun onSuccess(bean: PhotoBean) {
                    mView.photoListuc(bean)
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
