/*
 * Shows one magazine article: it reads the article and magazine ids, name and cover from the
 * launching intent, asks MagazinePresent for the article, and renders the result into a WebView
 * inside a scroll view. The flow is chained: requestData or a RefreshWordInfoEvent asks for the
 * article, getQiKanInfoListSuc renders it and stores its share info, and only then is the
 * magazine's top list requested and shown in a horizontal row. The "more" button pages through the
 * magazine's article history, which is either shown in a dialog or forwarded by event depending on
 * isEventBus. The share button sends the stored share info to the WECHAT or CIRCLE platforms via
 * UmengClient on an IO thread.
 */
package com.fennoria.zhanshang.ui.msg

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonElement
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengShare
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.RefreshMoremoreDateEvent
import com.fennoria.zhanshang.event.RefreshWordInfoEvent
import com.fennoria.zhanshang.ui.mine.my.dialog.ShareDialog
import com.fennoria.zhanshang.ui.mine.my.dialog.ShowMoreVidewWordsDialog
import com.fennoria.zhanshang.ui.msg.adapter.VideoItemListAdapter
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean
import com.fennoria.zhanshang.ui.msg.bean.ShareInfoBean
import com.fennoria.zhanshang.ui.msg.mvp.MagazinePresent
import com.fennoria.zhanshang.ui.msg.mvp.MagazineView
import com.fennoria.zhanshang.util.click
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.umeng.umcrash.UMCrash
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.glide.GlideUtil
import com.yang.base.permission.PermissionView
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_magazine_word.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * BindEventBus registers the activity for EventBus so the RefreshWordInfoEvent subscriber below
 * receives events.
 */
@BindEventBus
@BindLayoutRes(R.layout.activity_magazine_word)
class MagazineWordActivity : BaseActivity<MagazinePresent>(), MagazineView,
    PermissionView, OnRefreshListener, OnLoadMoreListener,
    ShowMoreVidewWordsDialog.OnItemMoreClickListener {
    /**
     * The presenter gets this activity as its MagazineView, so every request result comes back
     * through the *Suc callbacks below.
     */
    override fun initPresenter(): MagazinePresent {
        return MagazinePresent(this)
    }

    /**
     * Intent extras fill the fields before the first request; a missing "id" or "mId" leaves 0,
     * which is then sent to the presenter as is.
     */
    override fun initView() {
        wordid = intent.getIntExtra("id", 0)
        magezineId = intent.getIntExtra("mId", 0)
        magezineName = intent.getStringExtra("name").toString()
        magezineImg = intent.getStringExtra("img").toString()
        setTitleBar("文章详情")
        GlideUtil.loadImg(this@MagazineWordActivity,
            magezineImg, iv_avatar, R.mipmap.head_img_default)
        tv_name_word.text = magezineName
        title_bar_back.setOnClickListener { finish() }
        rl_click_more_word.click {
            showMoreDialog()
        }
        title_bar_right_img.visibility = View.VISIBLE
        title_bar_right_img.setImageResource(R.mipmap.img_share)
        title_bar_right_img.click{
            showShareDialog()
        }
    }

    /**
     * Id of the article being shown; replaced by refreshInfo when another article is picked.
     */
    var wordid = 0
    /**
     * Routes the next history result: false opens a new dialog, true posts the records as a
     * RefreshMoremoreDateEvent.
     */
    var isEventBus = false
    var magezineId = 0
    var magezineName = ""
    var magezineImg = ""
    /**
     * Page number for the history request; showMoreDialog resets it to 1 each time the dialog is
     * opened.
     */
    var morepage = 1
    /**
     * Share data of the current article, set in getQiKanInfoListSuc; it stays null until the first
     * article result arrives.
     */
    var magazineShopsDetailBean: ShareInfoBean? = null

    /**
     * Starts a fresh history listing: page 1 with 15 records, and isEventBus cleared so
     * getQiKanHistoryListSuc opens a dialog instead of posting an event.
     */
    fun showMoreDialog() {
        morepage = 1
        isEventBus = false
        isMoreRefresh = true
        presenter.getMagezineWordHistoryList(magezineId, 15, morepage)
    }

    /**
     * Both share choices build their media from magazineShopsDetailBean and hand it to UmengClient
     * with mListener as the result listener.
     */
    private fun showShareDialog() {
        val shareDialog = ShareDialog(this@MagazineWordActivity,
            object : ShareDialog.OnItemShareClickListener {

                override fun onWeChat() {
                    // The share work runs in an Observable subscribed on Schedulers.io(); any
                    // exception is caught there, and the toast is posted back with runOnUiThread
                    // because the catch block runs off the main thread.
                    Observable.create(ObservableOnSubscribe<Any> {
                        try {
                            // Mini-program share: thumbnail from sharePicPath, title from
                            // shareTitle, and the in-program path from shareLink.
                            val umMin = UMMin("https://miniapp.example/")
                            val thumb = UMImage(
                                this@MagazineWordActivity,
                                magazineShopsDetailBean!!.sharePicPath
                            )
                            umMin.title = magazineShopsDetailBean!!.shareTitle
                            umMin.setThumb(thumb)
                            umMin.description = getString(R.string.app_name)
                            umMin.setPath(magazineShopsDetailBean!!.shareLink)
                            //原始ID 小程序用户名
                            umMin.setUserName("YOUR_MINI_PROGRAM_ID")

                            val shareAction = ShareAction(this@MagazineWordActivity)
                            shareAction.withMedia(umMin)
                            UmengClient.share(
                                this@MagazineWordActivity,
                                Platform.WECHAT, shareAction, mListener
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread { showToast("分享微信好友功能出现异常，请稍后再试") }
                            UMCrash.registerUMCrashCallback { e.message }
                        }

                    }).subscribeOn(Schedulers.io()).subscribe()
                }

                // Moments share uses a web page card built from sharePath instead of a
                // mini-program, with the same title, thumbnail and description.
                override fun onPyq() {
                    Observable.create(ObservableOnSubscribe<Any> {
                        try {
                            val web =
                                UMWeb(magazineShopsDetailBean!!.sharePath)
                            web.title = magazineShopsDetailBean!!.shareTitle
                            web.setThumb(
                                UMImage(
                                    this@MagazineWordActivity,
                                    magazineShopsDetailBean!!.sharePicPath
                                )
                            )
                            web.description = getString(R.string.app_name)
                            val shareAction = ShareAction(this@MagazineWordActivity)
                            shareAction.withMedia(web)
                            UmengClient.share(
                                this@MagazineWordActivity,
                                Platform.CIRCLE, shareAction, mListener
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread { showToast("分享微信好友功能出现异常，请稍后再试") }
                            UMCrash.registerUMCrashCallback { e.message }
                        }
                    }).subscribeOn(Schedulers.io()).subscribe()
                }

            })
        shareDialog.show()
    }

    /**
     * Called by UmengShare on a successful share and shows a success toast.
     */
    private val mListener = UmengShare.OnShareListener {
        ToastUtil.success("分享成功")
    }

    private var isMoreRefresh = true

    /**
     * Runs on the main thread because refreshInfo leads to view updates through the presenter
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWordInfoEvent(event: RefreshWordInfoEvent) {
        refreshInfo(event.mId)
    }

    /**
     * First load uses the wordid read from the intent in initView.
     */
    override fun requestData() {
        presenter.getMagezineWordInfoList(wordid)
    }

    /**
     * Stores the new id first, so that later uses of wordid, such as the adapters built in
     * getQiKanTopListSuc and getQiKanHistoryListSuc, point at the newly shown article.
     */
    fun refreshInfo(wordid: Int) {
        this.wordid = wordid
        presenter.getMagezineWordInfoList(this.wordid)
    }

    private val data: MutableList<QiKanWordTopDataBean> = ArrayList()
    /**
     * Passed along with history records in RefreshMoremoreDateEvent.
     */
    private val dataVideo: MutableList<QiKanVideoTopDataBean> = ArrayList()

    override fun getPeriodicalOfficeListSuc(periodicalOfficeListBean: PeriodicalOfficeListBean, page: Int) {
        TODO("Not yet implemented")
    }

    override fun getQiKanListSuc(qiKanListBean: QiKanListBean) {
        TODO("Not yet implemented")
    }

    /**
     * A new adapter is built on every result, so each article load replaces the whole row; the 1
     * passed alongside the magazine data is the same value given to ShowMoreVidewWordsDialog.
     */
    override fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean) {
        recycler_view_wordinfo.adapter = VideoItemListAdapter(
            qiKanTopListBean.data, this@MagazineWordActivity,
            magezineName, magezineId, 1, wordid, magezineImg
        )

        recycler_view_wordinfo.layoutManager =
            LinearLayoutManager(this@MagazineWordActivity, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_wordinfo.setHasFixedSize(true)
    }

    /**
     * With isEventBus false (as set by showMoreDialog), each result opens a new
     * ShowMoreVidewWordsDialog with this activity as its item click listener; otherwise the
     * records go to listeners of RefreshMoremoreDateEvent.
     */
    override fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean) {
        if (isEventBus) {
            EventBusUtil.post(RefreshMoremoreDateEvent(qiKanTopListBean.records, dataVideo))
        } else {
            val moreWordsDialog =
                ShowMoreVidewWordsDialog(
                    this@MagazineWordActivity,
                    this, qiKanTopListBean.records, null, 0, magezineName,
                    magezineId, 1, wordid, magezineImg
                )
            moreWordsDialog.show()
        }
    }


    /**
     * Each article load scrolls back to the top and hides the back-to-top button before the new
     * content is rendered.
     */
    override fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean) {
        //重置view
        scroll_view.smoothScrollTo(0, 0)

        magazineShopsDetailBean = qiKanTopListBean.data.shareInfo

        tv_title.text = qiKanTopListBean.data.title
        tv_time_word.text = qiKanTopListBean.data.createTime

        btn_gototop.visibility = View.GONE
        //初始化html
        mywebview.settings.javaScriptEnabled = true
        mywebview.settings.domStorageEnabled = true
        mywebview.webViewClient = MyWebViewClient()

        // The button shows whenever the view is scrolled at all, e.g. scrollY 1 shows it and
        // scrollY 0 hides it.
        scroll_view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                btn_gototop.visibility = View.VISIBLE
            } else {
                btn_gototop.visibility = View.GONE
            }
        }

        // Jumps straight to the top without animation and hides the button right away, instead of
        // waiting for the scroll listener.
        btn_gototop.click {
            scroll_view.scrollTo(0, 0)
            btn_gototop.visibility = View.GONE
        }
        // Every '#' in the article HTML is removed and all other characters are kept, e.g. "a#b#c"
        // becomes "abc".
        val articleContent = qiKanTopListBean.data.articleContent.replace("[#]".toRegex()) { matchResult ->
            when (matchResult.value) {
                "#" -> ""
                else -> matchResult.value
            }
        }
        // The HTML is loaded as inline data with an explicit UTF-8 charset so that non-ASCII text
        // renders correctly.
        mywebview.loadData(
            articleContent
            , "text/html; charset=utf-8", "utf-8");

        // The top list is requested only after the article result has arrived, so
        // getQiKanTopListSuc always follows a rendered article.
        presenter.getMagezineWordTopList(magezineId)
    }

    override fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean) {
        TODO("Not yet implemented")
    }

    override fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean) {
        TODO("Not yet implemented")
    }

    override fun requestQiKanSuc(jsonElement: JsonElement) {
        TODO("Not yet implemented")
    }

    override fun getMagezineShopsDetailSuc(magazineShopsDetailBean: MagazineShopsDetailBean) {
        TODO("Not yet implemented")
    }

    override fun getMagazineListSuc(magazineListBean: MagazineListBean, page: Int) {
        TODO("Not yet implemented")
    }

    override fun showErrorMsg(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun onAuthSuccess() {
        TODO("Not yet implemented")
    }

    override fun onAuthFailure() {
        TODO("Not yet implemented")
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        TODO("Not yet implemented")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        TODO("Not yet implemented")
    }

    /**
     * Item clicks from the more-articles dialog take no action here.
     */
    override fun onClick() {
    }

    /**
     * Once a page finishes loading, script calls injected with loadUrl limit every img element to
     * the page width and keep its aspect ratio by setting the height to auto.
     */
    private class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Scale article images down to the page width
            view!!.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()")
            view.loadUrl("javascript:ResizeImages();")
        }

    }
}
