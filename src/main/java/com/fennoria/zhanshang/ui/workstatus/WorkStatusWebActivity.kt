/*
 * Shows a JS-bridge WebView page for the stored user id and sends what the page returns to the
 * presenter when the title-bar button is tapped. If the WebView has history, the page is asked for
 * a reply and page becomes 2. Otherwise it is asked for a status and page becomes 1. A saved
 * status leads to onStatusSuccess, which calls addOrModifyReply. A saved reply or modification
 * shows a toast, then goes back or closes. The title switches between two texts by comparing each
 * reported URL with the home URL.
 */
package com.fennoria.zhanshang.ui.workstatus

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.workstatus.mvp.IWorkStatusWebView
import com.fennoria.zhanshang.ui.workstatus.mvp.WorkStatusWebPresent
import com.fennoria.zhanshang.util.click
import com.fennoria.zhanshang.widget.LineProgressView
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.system.SPUtil
import kotlinx.android.synthetic.main.activity_work_status_web.*
import org.json.JSONObject

@BindLayoutRes(R.layout.activity_work_status_web)
class WorkStatusWebActivity : BaseActivity<WorkStatusWebPresent>(), IWorkStatusWebView {

    /**
     * Read from the intent in initView; the home URL is this value plus "?id=" and the stored
     * USER_ID.
     */
    private var workUrl: String? = null
    private var replyContent = ""   //回复内容
    private var workStatus = ""    //工作状态
    /**
     * Chooses the branch in addOrModifyReply: 2 sends replyContent, any other value sends
     * workStatus.
     */
    private var page = 1


    override fun initPresenter(): WorkStatusWebPresent {
        return WorkStatusWebPresent(this)
    }

    override fun requestData() {

    }

    override fun initView() {
        setTitleBar("工作状态")
        title_bar_right_tv.visibility = View.VISIBLE
        title_bar_right_tv.text = "确定"
        title_bar_right_tv.setTextColor(Color.WHITE)
        //单击
        title_bar_right_tv.click {
            // History means the WebView has left its first page, which this code treats as the
            // reply page.
            if (webStatus.canGoBack()) {
                // The page answers with a string, and the literal "null" is treated like no
                // answer.
                webStatus.callHandler("saveMyReply", "") { data ->
                    if (!data.isNullOrEmpty() && data != "null") {
                        replyContent = data
                        if (replyContent.isNotEmpty() && replyContent != "null") {
                            page = 2
                            addOrModifyReply()
                        }
                    }
                }
            } else {
                //保存自己的工作状态
                webStatus.callHandler("saveMyStatus", "") { data ->
                    if (!data.isNullOrEmpty() && data != "null") {
                        // Set before saving so that, once onStatusSuccess runs, addOrModifyReply
                        // takes its status branch.
                        page = 1
                        workStatus = data
                        addWorkingStatus()
                    }
                }
            }
        }

        title_bar_back.click {
            if (webStatus.canGoBack()) {
                webStatus.goBack()
                setTitleBar("工作状态")
            } else {
                finish()
            }
        }

        lineProgress.setColor(ContextCompat.getColor(this, R.color.blue2))
        // The chrome client drives the progress bar, and the bridge client below reports URLs to
        // update the title.
        webStatus.webChromeClient = MyWebChromClient(lineProgress as LineProgressView)
        //使用自定义的Client //Javascript交互配置
        webStatus.webViewClient = MyWebViewBridgeClient(
            webStatus,
            object : UrlChangeListener {
                override fun changeUrl(
                    url: String
                ) {
                    // Runs on every intercepted URL and on each finished page, so the bar is
                    // hidden from then on.
                    lineProgress.visibility = View.GONE
                    // With workUrl "base" and USER_ID 7, only "base?id=7" keeps the title 工作状态,
                    // and any other URL gets the custom title.
                    if (url != "${workUrl!!}?id=${SPUtil.get("USER_ID",0)}") {
                        setTitleBar("自定义工作内容 ")
                    } else {
                        setTitleBar("工作状态")
                    }
                }
            }
        )

        //开启 WebView 的 localStorage
        webStatus.settings.domStorageEnabled = true

        workUrl = intent.getStringExtra("workUrl")
        if (!workUrl.isNullOrEmpty()) {
            // USER_ID falls back to 0 when nothing is stored.
            val url = "$workUrl?id=${SPUtil.get("USER_ID", 0)}"
            webStatus.loadUrl(url)
        }
    }

    @SuppressLint("JavascriptInterface")
    class MyWebViewBridgeClient(
        val webview: BridgeWebView,
        val urlChangeListener: UrlChangeListener
    ) : BridgeWebViewClient(webview) {
        /**
         * Both overloads report the URL first, then defer to BridgeWebViewClient so its own URL
         * handling still runs.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            urlChangeListener.changeUrl(url)
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            urlChangeListener.changeUrl(url)
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Also reports the final URL, so the title stays right after goBack or redirects.
            urlChangeListener.changeUrl(url!!)
        }
    }

    interface UrlChangeListener {
        fun changeUrl(
            url: String
        )
    }

    /**
     * 更新WebView的进度
     */
    class MyWebChromClient(var lineProgressView: LineProgressView) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar is hidden, and any other value only updates its progress.
            when (newProgress) {
                100 -> lineProgressView.visibility = View.GONE
                else -> lineProgressView.setProgress(newProgress)
            }
        }
    }

    //保存状态
    private fun addWorkingStatus() {
        // The dialog is dismissed in the success callbacks.
        showLoadingDialog()
        presenter.addWorkStatus(workStatus)
    }

    override fun onStatusSuccess() {
        addOrModifyReply()
    }

    private fun addOrModifyReply() {
        if (page == 2) {
            // replyContent must be a JSON object with an "id" key, or the constructor or get
            // throws.
            val jsonObject = JSONObject(replyContent)
            jsonObject.put("token", MyApp.getIns().token)
            //id为0时新增回复，否则修改
            if (jsonObject.get("id").toString() == "0") {
                presenter.addReplay(jsonObject)
            } else {
                presenter.modifyReplay(jsonObject)
            }
        } else {
            // Status branch: the saved status JSON is sent again through modifyReplay, without a
            // token.
            val json = JSONObject(workStatus)
            presenter.modifyReplay(json)
        }
    }

    override fun onModifySuccess() {
        dismissLoadingDialog()
        showToast("修改成功")
        // After success it returns to the previous page if there is one, otherwise it closes.
        if (webStatus.canGoBack()) {
            webStatus.goBack()
        } else {
            finish()
        }
    }

    override fun onAddReplySuccess() {
        dismissLoadingDialog()
        showToast("添加成功")
        if (webStatus.canGoBack()) {
            webStatus.goBack()
        } else {
            finish()
        }
    }


    override fun showErrorMsg(msg: String?) {

    }

    /**
     * Same as the title-bar back button: it steps back in the WebView before closing.
     */
    override fun onBackPressed() {
        if (webStatus.canGoBack()) {
            webStatus.goBack()
            setTitleBar("工作状态")
        } else {
            finish()
        }
    }
}
