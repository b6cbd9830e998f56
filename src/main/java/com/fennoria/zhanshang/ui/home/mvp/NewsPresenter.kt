/*
 * Presenter that binds a NewsView to a new NewsModel; it has no requests.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BasePresenter

class NewsPresenter(view: NewsView) : BasePresenter<NewsView, NewsModel>() {
    init {
        setVM(view, NewsModel())
    }
}
