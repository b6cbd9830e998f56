/*
 * View contract that adds nothing beyond BaseView and is used by HtmlPresenter.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.yang.base.mvp.BaseView

interface HtmlView : BaseView
