/*
 * Plays one video of a magazine and lists that magazine's other videos, with a share option for
 * the current one. initView reads the video id, magazine id and name from the intent, and
 * requestData asks the presenter for the video's details. getVideoInfoListSuc builds a fresh
 * player and fills the header, then requests the horizontal top list. The slide-up panel loads the
 * history list in pages of 15; pull-to-refresh replaces the list and load-more appends to it, with
 * isMoreRefresh and morepage shared between these handlers. A RefreshVideoInfoEvent switches to
 * another video, and the player is released on back and on finish.
 */
package com.fennoria.zhanshang.ui.msg

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonElement
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengShare
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.RefreshVideoInfoEvent
import com.fennoria.zhanshang.ui.mine.my.dialog.ShareDialog
import com.fennoria.zhanshang.ui.msg.adapter.VideoInfoItemAdapter
import com.fennoria.zhanshang.ui.msg.adapter.VideoItemListVideoMoreAdapter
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
import com.fennoria.zhanshang.ui.msg.bean.ShareInfoBean
import com.fennoria.zhanshang.ui.msg.mvp.MagazinePresent
import com.fennoria.zhanshang.ui.msg.mvp.MagazineView
import com.fennoria.zhanshang.util.click
import com.mx.oblenex.MXVideo
import com.mx.oblenex.MXVideoStd
import com.mx.oblenex.beans.MXPlaySource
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
import com.yang.base.utils.toast.ToastUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.Formatter
import java.util.Locale

import kotlinx.android.synthetic.main.activity_magazine_player.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Of the MagazineView callbacks, only the video info, top-list and history callbacks do any work;
 * the other view and permission callbacks are empty or only show a toast.
 */
@BindEventBus
@BindLayoutRes(R.layout.activity_magazine_player)
class MagazinePlayerActivity : BaseActivity<MagazinePresent>(), MagazineView, PermissionView, OnRefreshListener, OnLoadMoreListener {
    private var isVideoChange = false
    /**
     * Share data from the latest video info response, null until the first one arrives; the share
     * handlers dereference it with !!, so sharing before it loads ends in their catch blocks.
     */
    var magazineShopsDetailBean: ShareInfoBean? = null
    /**
     * Magazine id from the "mId" extra; it keys the top-list and history requests, while videwid
     * keys the info request.
     */
    var magezineId = 0
    /**
     * Replaced by a new instance on every info response; it is lateinit, so onStop must check
     * whether it has been set yet.
     */
    lateinit var mxVideoStd: MXVideoStd
    /**
     * Id of the video now shown, first from the "id" extra, then replaced by refreshInfo.
     */
    var videwid = 0
    var magezineName = ""
    /**
     * One-based history page number: reset to 1 on refresh or when the panel opens, incremented on
     * load-more.
     */
    var morepage = 1
    /**
     * True means the next history response replaces dataVideo; false means it is appended.
     */
    private var isMoreRefresh = true
    /**
     * All history records loaded so far, backing the panel's adapter.
     */
    private var dataVideo: MutableList<QiKanVideoTopDataBean> = ArrayList()

    override fun initPresenter(): MagazinePresent {
        return MagazinePresent(this)
    }

    override fun initView() {
        videwid = intent.getIntExtra("id", 0)
        magezineId = intent.getIntExtra("mId", 0)
        // If the extra is missing, the title becomes the text "null", since toString on a null
        // String? returns that.
        magezineName = intent.getStringExtra("name").toString()
        setTitleBar(magezineName)

        title_bar_back.setOnClickListener { finish() }

        // Slides the history panel down by its own height and hides it.
        rl_top.click {
            val tAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f)
            tAnimation.duration = 300
            ll_all.startAnimation(tAnimation)
            ll_all.visibility = View.GONE
        }

        rl_click_more.click {
            isMoreRefresh = true
            morepage = 1
            presenter.getMagezineVideoHistoryList(magezineId, 15, morepage)
            // The panel slides up from one full height below into place. The history request sent
            // here starts again at page 1 and replaces the list.
            val tAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
            tAnimation.duration = 300
            ll_all.startAnimation(tAnimation)
            ll_all.visibility = View.VISIBLE
        }

        title_bar_right_img.visibility = View.VISIBLE
        title_bar_right_img.setImageResource(R.mipmap.img_share)
        // The share icon is shown and wired here, but the share payload comes from
        // magazineShopsDetailBean, which is filled later.
        title_bar_right_img.click {
            showShareDialog()
        }
    }


    /**
     * CheckResult is suppressed because the Disposable returned by each subscribe() is dropped.
     */
    @SuppressLint("CheckResult")
    private fun showShareDialog() {
        // Each option builds its share media on an io thread and passes it to UmengClient.share
        // with mListener; any exception, including a null share bean, ends in a toast and a crash
        // callback.
        ShareDialog(this, object : ShareDialog.OnItemShareClickListener {
            override fun onWeChat() {
                Observable.create<Any> {
                    try {

                        // WeChat friends receive a mini program card: title from shareTitle,
                        // thumbnail from sharePicPath, path from shareLink, and the app name as
                        // description.
                        val umMin = UMMin("https://share.example/")
                        val image = UMImage(
                            this@MagazinePlayerActivity,
                            magazineShopsDetailBean!!.sharePicPath
                        )
                        umMin.setTitle(magazineShopsDetailBean!!.shareTitle) //标题
                        umMin.setThumb(image) //缩略图
                        umMin.setDescription(getString(R.string.app_name))
                        umMin.setPath(magazineShopsDetailBean!!.shareLink) //分享路径
                        umMin.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID");//微信开发者平台的小程序原始id
                        val shareAction = ShareAction(this@MagazinePlayerActivity)
                        shareAction.withMedia(umMin)
                        UmengClient.share(
                            this@MagazinePlayerActivity,
                            Platform.WECHAT,
                            shareAction,
                            mListener
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The share work runs on an RxJava io thread, which has no Looper of its
                        // own, so the toast is posted to the main thread.
                        runOnUiThread { showToast("分享微信好友功能出现异常，请稍后再试") }
                        // Registers a UMCrash callback that returns this exception's message.
                        UMCrash.registerUMCrashCallback {
                            e.message
                        }
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe()

            }

            // Moments receives a web link built from sharePath rather than a mini program card,
            // with the same title, thumbnail and description.
            override fun onPyq() {
                Observable.create<Any> {
                    try {
                        val web = UMWeb(magazineShopsDetailBean!!.sharePath)
                        val localImage = UMImage(
                            this@MagazinePlayerActivity,
                            magazineShopsDetailBean!!.sharePicPath
                        )
                        web.setTitle(magazineShopsDetailBean!!.shareTitle) //标题
                        web.setThumb(localImage) //缩略图
                        web.setDescription(getString(R.string.app_name))//描述
                        val shareAction3 = ShareAction(this@MagazinePlayerActivity)
                        shareAction3.withMedia(web)
                        UmengClient.share(
                            this@MagazinePlayerActivity,
                            Platform.CIRCLE,
                            shareAction3,
                            mListener
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread { showToast("分享微信好友功能出现异常，请稍后再试") }
                        UMCrash.registerUMCrashCallback {
                            e.message
                        }
                    }

                }.subscribeOn(Schedulers.io())
                    .subscribe()

            }

        }).show()
    }


    /**
     * Players are released after super.finish(), so leaving through the title-bar back button also
     * stops playback.
     */
    override fun finish() {
        super.finish()
        destroyVideo()
    }


    /**
     * Only the video info is requested at first; the top list follows from its success handler,
     * and the history list waits until the panel is opened.
     */
    override fun requestData() {
        presenter.getMagezineVideoInfoList(videwid)
    }

    /**
     * Runs on the main thread. If the history panel is open, it slides away first, then the player
     * switches to the video id carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWordInfoEvent(event: RefreshVideoInfoEvent) {
        if (ll_all.visibility == View.VISIBLE) {
            val tAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f)
            tAnimation.duration = 300
            ll_all.startAnimation(tAnimation)
            ll_all.visibility = View.GONE
        }
        isVideoChange = true
        refreshInfo(event.mId)
    }

    /**
     * Releases the current player before requesting the new info; getVideoInfoListSuc then builds
     * a new player for it.
     */
    fun refreshInfo(wordId: Int) {
        videwid = wordId
        destroyVideo()
        presenter.getMagezineVideoInfoList(videwid)
    }

    /**
     * A new horizontal adapter is built on every response, so the top list reloads each time the
     * video changes.
     */
    override fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean) {
        val videoInfoItemAdapter =
            VideoInfoItemAdapter(
                qiKanTopListBean.data,
                this,
                magezineName,
                magezineId,
                1,
                videwid
            )
        recycler_view.adapter = videoInfoItemAdapter
        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_view.setHasFixedSize(true)
    }

    /**
     * On refresh, dataVideo is replaced by the new records. On load-more, a non-empty page is
     * appended and the adapter rebuilt; an empty page leaves the list as it is and only shows a
     * toast.
     */
    override fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean) {
        if (isMoreRefresh) {
            dataVideo = qiKanTopListBean.records.toMutableList()
            val videoItemListVideoMoreAdapter =
                VideoItemListVideoMoreAdapter(
                    dataVideo,
                    this,
                    magezineName,
                    magezineId,
                    1,
                    videwid
                )
            recycler_view_all.adapter = videoItemListVideoMoreAdapter
            recycler_view_all.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recycler_view_all.setHasFixedSize(true)
        } else {
            if (qiKanTopListBean.records.size > 0) {
                dataVideo.addAll(qiKanTopListBean.records)
                val videoItemListVideoMoreAdapter =
                    VideoItemListVideoMoreAdapter(
                        dataVideo,
                        this,
                        magezineName,
                        magezineId,
                        1,
                        videwid
                    )
                recycler_view_all.adapter = videoItemListVideoMoreAdapter
                recycler_view_all.layoutManager =
                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                recycler_view_all.setHasFixedSize(true)
                // Scrolls to the first new row: with 15 rows loaded and 15 more arriving,
                // dataVideo holds 30 and the position is 30 - 15 = 15.
                recycler_view_all.scrollToPosition(dataVideo.size - qiKanTopListBean.records.size)
            } else {
                ToastUtil.normal("到底了！")
            }
        }
        // The pull listeners are attached only once the first history response arrives, and both
        // finish calls run whichever gesture was pending.
        mPullRefreshLayout.setOnRefreshListener(this)//刷新监听
        mPullRefreshLayout.setOnLoadMoreListener(this)//加载更多监听
        mPullRefreshLayout.finishRefresh()
        mPullRefreshLayout.finishLoadMore()
    }

    /**
     * Saves the share info and swaps in a new player view, which starts playing. It then fills the
     * title, time and cover, and only then requests the top list for magezineId.
     */
    override fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean) {
        magazineShopsDetailBean = qiKanTopListBean.data.shareInfo
        mxVideoStd = MXVideoStd(this)
        // Clears the previous player view before adding the new one, so only one player is in the
        // container.
        rl_video.removeAllViews()
        rl_video.addView(mxVideoStd)
        initPlayer(qiKanTopListBean)

        tv_title.text = qiKanTopListBean.data.title

        tv_time.text = qiKanTopListBean.data.createTime



        GlideUtil.loadImg(
            this,
            qiKanTopListBean.data.videoCover,
            iv_bg,
            R.mipmap.album_default
        )

        tv_name.text = qiKanTopListBean.data.title

        presenter.getMagezineVideoTopList(magezineId)
    }

    override fun onAuthSuccess() {
    }

    override fun onAuthFailure() {
        showToast("权限请求失败，要正常使用需前往设置同意权限")
    }

    override fun showErrorMsg(msg: String?) {
    }

    override fun getMagazineListSuc(
        magazineListBean: MagazineListBean,
        page: Int
    ) {
    }

    override fun getPeriodicalOfficeListSuc(
        periodicalOfficeListBean: PeriodicalOfficeListBean,
        page: Int
    ) {
    }

    override fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean) {
    }

    override fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean) {
    }

    override fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean) {
    }

    override fun getQiKanListSuc(qiKanListBean: QiKanListBean) {

    }

    override fun getMagezineShopsDetailSuc(magazineShopsDetailBean: MagazineShopsDetailBean) {


    }

    override fun requestQiKanSuc(jsonElement: JsonElement) {
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        println("VideoStop")
        // Info may not have arrived before the first stop, so the lateinit player is checked
        // first.
        if (::mxVideoStd.isInitialized) mxVideoStd.onStop()
        super.onStop()
    }

    /**
     * In fullscreen, back only returns to normal size and is consumed; otherwise players are
     * released before the normal back handling.
     */
    override fun onBackPressed() {
        if (MXVideo.isFullScreen()) {
            MXVideo.gotoNormalScreen()
            return
        }
        destroyVideo()
        super.onBackPressed()
    }

    override fun onDestroy() {
        println("VideoDestroy")
        super.onDestroy()
    }

    //销毁播放器
    fun destroyVideo() {
        MXVideo.releaseAll()
    }

    /**
     * Builds a play source from the video path and title and starts playback. On each play tick,
     * tv_duration is set to the formatted duration; the 16:9 ratio and the config flags are
     * applied after playback starts.
     */
    fun initPlayer(qiKanTopListBean: QiKanVidewInfoBean) {
        var uri = Uri.parse(qiKanTopListBean.data.videoPath)
        var title = qiKanTopListBean.data.title
        var mSource = MXPlaySource(uri, title, null, false)

        mxVideoStd.setSource(mSource, 0)
        mxVideoStd.startPlay()
        mxVideoStd.setOnPlayTicketListener { pos, du ->
            tv_duration.setText(stringForTime(du))
        }
        mxVideoStd.setDimensionRatio(16.0 / 9.0)//强制修改比例为16:9
        mxVideoStd.config.showTipIfNotWifi.set(true) //wifi提示
        mxVideoStd.config.showFullScreenButton.set(false);//全屏按钮
    }

    // time is taken as a count of seconds
    fun stringForTime(time: Int): String {
        // Inputs of zero or below, and of 86,400,000 or more, give "00:00". For example, 3725
        // gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05", and 125 gives "02:05".
        if (time > 0 && time < (1000 * 60 * 60 * 24)) {
            val seconds = time % 60
            val minutes = time / 60 % 60
            val hours = time / 3600
            // A new Formatter is made on each call, so text from earlier calls never builds up in
            // its StringBuilder.
            val mFormatter = Formatter(StringBuilder(), Locale.getDefault())
            return if (hours > 0) {
                mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                mFormatter.format("%02d:%02d", minutes, seconds).toString()
            }

        } else {
            return "00:00"
        }
    }

    /**
     * Overrides only onSucceed, showing a success toast when a share reports success.
     */
    private val mListener: UmengShare.OnShareListener = object : UmengShare.OnShareListener {
        override fun onSucceed(platform: Platform?) {
            ToastUtil.success(
                "分享成功"
            )
        }
    }

    /**
     * Starts again at page 1 with replace mode, like opening the panel.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        isMoreRefresh = true
        morepage = 1
        presenter.getMagezineVideoHistoryList(magezineId, 15, morepage)
    }

    /**
     * The page is incremented before the request, and append mode is set so getVideoHistoryListSuc
     * adds the records to dataVideo.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        morepage++
        isMoreRefresh = false
        presenter.getMagezineVideoHistoryList(magezineId, 15, morepage)
    }
}
