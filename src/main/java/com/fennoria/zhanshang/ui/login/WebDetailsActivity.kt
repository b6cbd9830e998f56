/*
 * Shows a titled web page taken from the TITLE and URL extras. The back key walks the WebView's
 * history before closing, and closing with IS_WELCOM true opens the main screen first.
 */
package com.fennoria.zhanshang.ui.login

import android.webkit.WebViewClient
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.login.mvp.HtmlPresenter
import com.fennoria.zhanshang.ui.login.mvp.HtmlView
import com.fennoria.zhanshang.util.gotoMainActivity
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import kotlinx.android.synthetic.main.zact_common_html.*

/**
 * 网页详情
 */
@BindLayoutRes(R.layout.zact_common_html)
class WebDetailsActivity : BaseActivity<HtmlPresenter>(), HtmlView {
    companion object {
        const val TITLE = "TITLE"
        const val URL = "URL"
        const val IS_WELCOM = "IS_WELCOM"
    }

    override fun initPresenter(): HtmlPresenter {
        return HtmlPresenter(this)
    }

    override fun initView() {
        setTitleBar(intent?.extras?.getString(TITLE))
        htmlWbw.settings.javaScriptEnabled = true
        htmlWbw.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of an
        // external browser.
        htmlWbw.webViewClient = WebViewClient()
        htmlWbw.loadUrl(intent?.extras?.getString(URL) ?: "")
    }

    override fun requestData() {}

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    override fun onBackPressed() {
        if (htmlWbw.canGoBack()) {
            htmlWbw.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // 从启动页广告进入时，关闭后进入主页
        if (intent?.extras?.getBoolean(IS_WELCOM) == true) {
            // finish covers every way out, back press included, so the main screen opens however
            // the page is closed.
            gotoMainActivity(this, 0)
        }
        super.finish()
    }
}
