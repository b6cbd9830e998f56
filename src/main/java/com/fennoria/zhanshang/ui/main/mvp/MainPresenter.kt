/*
 * Lets MainView trigger an app update check: updateApkSet passes a Context and a type code to
 * MainModel.updateApk and hands the resulting UpdateBean to updateApkSuc. The request is guarded
 * by vmNotNull(), shows a dialog until it finishes and registers its Disposable with addRxManager.
 */
package com.fennoria.zhanshang.ui.main.mvp

import android.content.Context
import com.fennoria.zhanshang.ui.main.mvp.MainModel
import com.fennoria.zhanshang.ui.main.mvp.MainView
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class MainPresenter(view: MainView): BasePresenter<MainView, MainModel>(){
    init {
        setVM(view, MainModel())
    }

    fun initData(){
        if (vmNotNull()){

        }
    }
    fun updateApkSet(context: Context, type: Int){
        if (vmNotNull()){
            // The type value is passed to the model unchanged.
            mModel.updateApk(context,type,object : RxObserver<UpdateBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: UpdateBean) {
                    dismissDialog()
                    mView.updateApkSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }

            })
        }
    }

}
