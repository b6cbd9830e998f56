/*
 * Presenter for the search screen that requests the keyword list. It opens a dialog when the
 * subscription starts and closes it whatever the outcome, then passes the bean to SearchView or
 * the error text to showErrorMsg.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.KeywordsListBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable

class SearchPresenter(view: SearchView) : BasePresenter<SearchView, SearchModel>() {

    init {
        setVM(view, SearchModel())
    }

    fun keywordsList() {
        if (vmNotNull()) {
            mModel.keywordsList(object : RxObserver<KeywordsListBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: KeywordsListBean) {
                    mView.keywordsListSuc(bean)
                    // On success the dialog closes after keywordsListSuc has run, but on error it
                    // closes before the message is shown.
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
