/*
 * Pairs an HtmlView with a new HtmlModel at construction and adds no requests.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.yang.base.mvp.BasePresenter

class HtmlPresenter(view: HtmlView) : BasePresenter<HtmlView, HtmlModel>() {
  init {
    setVM(view, HtmlModel())
  }

}
