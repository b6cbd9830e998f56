/*
 * Shows an HTML fragment passed in the intent extras inside a WebView, with the title bar text
 * taken from the extras. initRv wraps the fragment in a full page whose CSS shrinks images to the
 * page width and adds a 15px body margin, then loads it as a string.
 */
package com.fennoria.zhanshang.ui.login

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.login.mvp.HtmlPresenter
import com.fennoria.zhanshang.ui.login.mvp.HtmlView
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import kotlinx.android.synthetic.main.zact_common_html.*

@BindLayoutRes(R.layout.zact_common_html)
class HtmlActivity : BaseActivity<HtmlPresenter>(), HtmlView {
    companion object {
        const val TITLE = "TITLE"
        const val CONTENT = "content"
    }

    override fun initPresenter(): HtmlPresenter {
        return HtmlPresenter(this)
    }

    override fun initView() {
        // A missing TITLE passes null to setTitleBar, but CONTENT is read through extras!! in
        // initRv, so it must be present.
        setTitleBar(intent?.extras?.getString(TITLE))
        initRv()
    }


    private fun initRv() {
        val htmlStr = StringBuilder()
            .append("<html><header>")
            .append("<style type=\"text/css\"> img {max-width:100%;height:auto;}body {margin: 15px;}</style>")
            .append("</header><body>")
            .append(intent?.extras!!.getString(CONTENT))
            .append("</body></html>").toString()
        htmlWbw.settings.defaultTextEncodingName = "UTF-8"
        // The base URL and history URL are null, and UTF-8 is set both in the WebView settings and
        // in this call.
        htmlWbw.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null)

    }

    override fun requestData() {}

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }
}
