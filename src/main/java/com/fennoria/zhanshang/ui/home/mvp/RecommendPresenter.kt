/*
 * Presenter that binds a RecommendView to a new RecommendModel and declares no request methods.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BasePresenter

class RecommendPresenter(view: RecommendView) : BasePresenter<RecommendView, RecommendModel>() {
    init {
        setVM(view, RecommendModel())
    }


}
