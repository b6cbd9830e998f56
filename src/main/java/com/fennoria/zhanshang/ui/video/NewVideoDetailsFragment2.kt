/*
 * Shows records as a vertically paged list with one video per screen, and plays the video of
 * whichever page is selected. Records come either from the fragment arguments or page by page from
 * VideoInfoPresenter, and all of them land in the shared list that backs TikTok2Adapter2. The
 * pager callbacks of ViewPagerLayoutManager call startPlay, which binds the comment, avatar, heart
 * and follow handlers of the visible holder and stores that position in mCurPos. Presenter success
 * callbacks and EventBus events change fields of records in list, then rebind the whole adapter or
 * just the matching holder.
 */
package com.fennoria.zhanshang.ui.video

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.billy.android.loading.Gloading
import com.gyf.barlibrary.ImmersionBar
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.VideoCollectionEvent
import com.fennoria.zhanshang.event.VideoCommentEvent
import com.fennoria.zhanshang.event.VideoPalyLoadingEvent
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent
import com.fennoria.zhanshang.ui.home.popup.CommentPopup
import com.fennoria.zhanshang.ui.video.adapter.TikTok2Adapter2
import com.fennoria.zhanshang.ui.video.bean.Record
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.ViewPagerLayoutManager
import com.fennoria.zhanshang.util.cache.PreloadManager
import com.fennoria.zhanshang.util.listener.OnViewPagerListener
import com.fennoria.zhanshang.widget.likebutton.DYLikeView
import com.fennoria.zhanshang.widget.likebutton.OnLikeListener
import com.lxj.xpopup.XPopup
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.request.JsonUtil
import com.yang.base.utils.system.ClickUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 *@Description 视频列表
 */
@BindEventBus
@BindLayoutRes(R.layout.act_new_video_details)
class NewVideoDetailsFragment2 : BaseFragment<VideoInfoPresenter>(), VideoInfoView {
    companion object {
        /**
         * Packs the category id, a JSON array of records, the page reached and the start position
         * into arguments; initView reads them back under the same keys.
         */
        fun getInstance(
            genreId: String,
            json: String,
            page: Int,
            position: Int
        ): NewVideoDetailsFragment2 {
            val bundle = Bundle()
            bundle.putString("genreId", genreId)
            bundle.putString("json", json)
            bundle.putInt("page", page)
            bundle.putInt("position", position)
            val fragment = NewVideoDetailsFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * True while list holds records taken from arguments, so the first requestData skips the
     * server request; initRv sets it back to false.
     */
    private var isFirstReresh: Boolean = false
    private var list = mutableListOf<Record>()
    private lateinit var mTikTok2Adapter: TikTok2Adapter2
    private lateinit var viewHolder: TikTok2Adapter2.VideoHolder
    private lateinit var actVideoDetailsRv: RecyclerView
    /**
     * Set by VideoPalyLoadingEvent so the next videoListSuc replaces the list and starts the first
     * video.
     */
    private var isClickReresh = false
    private var mIndex = 0 //刚进来时候的索引
    /**
     * Position last passed to startPlay; the pager callbacks compare against it to ignore
     * reselection and to release only the playing page.
     */
    private var mCurPos: Int = 0
    private var mPreloadManager: PreloadManager? = null
    /**
     * Id of the last record in list, sent as currentId; when list is empty it keeps its previous
     * value, starting at 0.
     */
    private var comeId: Int = 0
    private var ttLayoutManager =
        ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL)
    /**
     * When false, the next startPlay returns at once and sets it back to true, so exactly one call
     * is skipped.
     */
    private var notifyWithNotRefreshVideo: Boolean = true    //刷新vp的Adapter移除多余重载的方法
    /**
     * Same one-shot skip as above, for the next onPageRelease.
     */
    private var notifyWithNotReleaseVideo: Boolean = true    //刷新vp的Adapter移除多余重载的方法
    private var classifyId: String = ""

    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    override fun initView() {
        classifyId = arguments?.getString("genreId").toString()
        mIndex = arguments!!.getInt("position")
        var data = arguments?.getString("json").toString()
        // When a JSON list was passed, it replaces list and the page counter resumes from the
        // passed page, so paging continues after those records.
        if (data.isNotBlank()) {
            setPage(arguments!!.getInt("page"))
            var json =
                JsonUtil.fromJson(
                    data,
                    Array<Record>::class.java
                ).asList()
            list.clear()
            list.addAll(json)
            isFirstReresh = true
        }
        initRefresh()
        ImmersionBar.with(this)
            .statusBarDarkFont(false, 0.2f)
            .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .init()
        mPreloadManager = PreloadManager.getInstance(mContext)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pauses playback when the fragment is hidden inside a pager.
        if (!isVisibleToUser) {
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun requestData() {
        if (!isFirstReresh) {
            var map = mutableMapOf<String, String>()
            map["page"] = getPage()
            map["limit"] = getPageSize()
            map["genreId"] = classifyId
            if (list.size > 0) {
                comeId = list[list.size - 1].id
            }
            // Loading more, or the very first request, sends the last record's id; a refresh sends
            // an empty currentId. For example, 20 records whose last id is 875 send currentId
            // "875".
            if (!isRefresh() || isFirst) {
                map["currentId"] = comeId.toString()
            } else {
                map["currentId"] = ""
            }
            presenter.videoList(map)
        }
        // Runs only while the list view has no adapter; later requests reuse the adapter and
        // pager listener, so the list keeps its place.
        if (rootView.findViewById<RecyclerView>(R.id.actVideoDetailsRv).adapter == null) {
            initRv()
        }
    }

    private fun initRv() {
        actVideoDetailsRv = rootView.findViewById(R.id.actVideoDetailsRv)
        mTikTok2Adapter = TikTok2Adapter2(list)
        actVideoDetailsRv.layoutManager = ttLayoutManager
        actVideoDetailsRv.adapter = mTikTok2Adapter

        ttLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                // The first playback starts at the position the fragment was opened with.
                startPlay(mIndex)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                // Consumes the one-shot skip set before a whole-adapter rebind, leaving the
                // current video running.
                if (!notifyWithNotReleaseVideo) {
                    notifyWithNotReleaseVideo = true
                    return
                }
                // Only releasing the page that is playing stops playback; releasing a neighbour
                // page does not.
                if (mCurPos == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                //如果是同一个就直接return掉，只对新滑动出来的item进行处理
                if (mCurPos == position) return
                startPlay(position)
            }
        })
        // From here on, requestData calls reach the server; scrolling to mIndex opens the list at
        // the chosen video.
        isFirstReresh = false
        actVideoDetailsRv.scrollToPosition(mIndex)
    }

    private fun startPlay(position: Int) {
        // Consumes the one-shot skip set before a whole-adapter rebind, so the video that is
        // playing is not started again.
        if (!notifyWithNotRefreshVideo) {
            notifyWithNotRefreshVideo = true
            return
        }
        //找到要播放的那个View
        val itemView = ttLayoutManager.findViewByPosition(position) ?: return
        //获取那个View的Holder
        viewHolder = itemView.tag as TikTok2Adapter2.VideoHolder

        viewHolder.mPosition = mCurPos
        //根据position获取每个Item的url
        var tikTokBean = list[position]
        //获取缓存地址
        var proxyUrl = PreloadManager.getInstance(mContext).getPlayUrl(tikTokBean.url)
        viewHolder.setPlay(proxyUrl)

        //评论
        viewHolder.actVideoDetailsRvItemComment.setClickListener {
            if (ClickUtil.isNoCanClick()) {
                return@setClickListener
            }
            XPopup.Builder(mContext)
                .hasShadowBg(false) // 去掉半透明背景
                .moveUpToKeyboard(false) // 如果不加这个，评论弹窗会移动到软键盘上面
                .asCustom(
                    CommentPopup(
                        mContext,
                        tikTokBean.id.toString(),
                        "" + tikTokBean.commentCount,
                        tikTokBean.comments ?: arrayListOf()
                    )
                )
                .show()
        }

        //点击头像事件
        viewHolder.actVideoDetailsRvItemAvatar.setOnClickListener {
            gotoCompanyInfoActivity(
                mContext,
                tikTokBean.storeId,
                tikTokBean.createId
            )
        }

        //喜欢
        viewHolder.likeBtn.setOnLikeListener(object : OnLikeListener {
            // The heart button drives collecting: liking calls collectVideo and unliking calls
            // unCollectVideo, each with the record id and this position for the success callback.
            // Login is checked on every tap.
            override fun liked(likeButton: DYLikeView?) {
                //已经登录就不需要登录弹窗，每次操作判断是否登录
                if (!UserBiz.loginStatus()) {
                    PopupUtil.getToLoginPopupWithNoCancle(context)
                } else {
                    val json = JSONObject()
                    json.put("id", tikTokBean.id)
                    presenter.collectVideo(json, position, false)
                }
            }

            override fun unLiked(likeButton: DYLikeView?) {
                //已经登录就不需要登录弹窗，每次操作判断是否登录
                if (!UserBiz.loginStatus()) {
                    PopupUtil.getToLoginPopupWithNoCancle(context)
                } else {
                    val json = JSONObject()
                    json.put("id", tikTokBean.id)
                    presenter.unCollectVideo(json, position)
                }
            }
        })
        //关注
        viewHolder.actVideoDetailsRvItemAttention.setOnClickListener {
            if (ClickUtil.isNoCanClick()) {
                return@setOnClickListener
            }
            //已经登录就不需要登录弹窗，每次操作判断是否登录
            if (!UserBiz.loginStatus()) {
                PopupUtil.getToLoginPopupWithNoCancle(context)
            } else {
                showLoadingDialog()
                var json = JSONObject()
                json.put("id", tikTokBean.createId)
                json.put("token", MyApp.getIns().token)
                // An isFollow of 1 means already followed, so the tap unfollows; any other value
                // follows. The loading dialog is closed by either success callback or by
                // showErrorMsg.
                if (tikTokBean.isFollow != 1) {
                    presenter.attentionUsers(json.toString(), position)
                } else {
                    presenter.cancelAttentionUsers(json.toString(), position)
                }
            }
        }
        // Updated last, so the pager's equality checks compare against this page from now on.
        mCurPos = position
    }

    override fun videoListSuc(data: VideoListBean) {
        // On the first load, wraps emptyContainer in a Gloading holder whose retry starts a
        // refresh.
        if (isFirstLoad) {
            val view = findViewById(com.fennoria.zhanshang.R.id.emptyContainer) as View
            val loadService = Gloading.getDefault().wrap(view).withRetry {
                startRefresh()
            }
            setHolder(loadService)
        }
        // A reload from VideoPalyLoadingEvent replaces everything and plays the first record.
        if (isClickReresh) {
            list.clear()
            isClickReresh = false
            list.addAll(data.records)
            mTikTok2Adapter.notifyDataSetChanged()
            if (list.size > 0) {
                successAfter(mTikTok2Adapter.itemCount)
            }
            startPlay(0)
        } else {
            if (isRefresh()) {
                list.clear()
            }
            // Example: with 10 records and 5 new ones, start is 10, so only items 10 to 14 are
            // inserted without a full rebind.
            val start = list.size
            list.addAll(data.records)
            if (isRefresh()) {
                mTikTok2Adapter.notifyDataSetChanged()
            } else {
                mTikTok2Adapter.notifyItemRangeInserted(start, data.records.size)
            }
            if (list.size > 0) {
                // Passes the total item count to the base class.
                successAfter(mTikTok2Adapter.itemCount)
            }
        }

    }

    //视频关注重置列表数据刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVideoRefreshOperationEvent(event: VideoRefreshOperationEvent) {
        // A type of -100 reloads from the top; any other type is read as a creator id.
        if (event.type == -100) {
            startRefresh()
            actVideoDetailsRv.scrollToPosition(0)
        } else {
            // The rebind below must not restart or release the playing video, so one startPlay and
            // one release are skipped.
            notifyWithNotReleaseVideo = false
            notifyWithNotRefreshVideo = false

            for (i in 0 until list.size) {
                if (list[i].createId == event.type) {
                    // Every record by that creator gets the new state, since one creator can
                    // appear on several pages.
                    list[i].isFollow = if (event.isFollow) {
                        1
                    } else {
                        0
                    }
                }
            }
            mTikTok2Adapter.notifyDataSetChanged()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVideoPlayLoadingEvent(event: VideoPalyLoadingEvent) {
        // Forces page 1 and a request; videoListSuc then sees isClickReresh and swaps in the
        // result.
        isClickReresh = true
        setPage(1)
        requestData()
    }

    //评论后刷新列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVideoCommentEvent(event: VideoCommentEvent) {
        for (i in 0 until list.size) {
            // Ids are compared as text because the event carries the video id as a string; each
            // match gains one comment.
            if (list[i].id.toString() == event.videoId) {
                list[i].commentCount = list[i].commentCount + 1
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()
    }

    //收藏后刷新列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVideoCollectionEvent(event: VideoCollectionEvent) {
        for (i in 0 until list.size) {
            // The event may list several ids; each matching record takes the event's collect
            // state.
            if (event.videoIds.contains(list[i].id)) {
                list[i].collect = event.isCollect
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()
    }

    /**
     * index is the record whose follow button was tapped; all records with the same createId are
     * marked as followed.
     */
    override fun attentionUsersSuc(index: Int) {
        notifyWithNotReleaseVideo = false
        notifyWithNotRefreshVideo = false
        for (i in 0 until list.size) {
            if (list[i].createId == list[index].createId) {
                list[i].isFollow = 1
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()
        dismissLoadingDialog()
    }

    override fun cancelAttentionUsersSuc(index: Int) {
        notifyWithNotReleaseVideo = false
        notifyWithNotRefreshVideo = false
        for (i in 0 until list.size) {
            if (list[i].createId == list[index].createId) {
                list[i].isFollow = 0
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()
        dismissLoadingDialog()
    }

    override fun likeVideoSuc(index: Int) {
        // Updates the count and state in list, then the visible holder if there is one.
        list[index].likeNum = list[index].likeNum + 1
        list[index].like = 1
        // Only the views of the item at index are updated; an item off screen shows the new state
        // when it is bound again.
        holderAt(index)?.let {
            it.likeBtn.setLiked(true)
            it.actVideoDetailsRvItemLikeNum.text = String.format("%s", list[index].likeNum)
        }
    }

    /**
     * Returns null when no view is laid out at index or when its tag is not a VideoHolder.
     */
    private fun holderAt(index: Int): TikTok2Adapter2.VideoHolder? =
        ttLayoutManager.findViewByPosition(index)?.tag as? TikTok2Adapter2.VideoHolder

    override fun unLikeVideoSuc(index: Int) {
        // Decrements the like count and turns the heart off; the count text is left as it is.
        list[index].likeNum = list[index].likeNum - 1
        list[index].like = 0
        holderAt(index)?.likeBtn?.setLiked(false)
    }

    override fun collectVideoSuc(index: Int, isDoubleClick: Boolean) {
        // Counts the collection and lights the heart button, which startPlay wires to collecting.
        list[index].collectNum = list[index].collectNum + 1
        list[index].collect = 1
        holderAt(index)?.likeBtn?.setLiked(true)
    }

    override fun unCollectVideoSuc(index: Int) {
        // Reverses collectVideoSuc for the record at index, then updates the visible holder.
        list[index].collectNum = list[index].collectNum - 1
        list[index].collect = 0
        holderAt(index)?.let {
            it.likeBtn.setLiked(false)
            it.actVideoDetailsRvItemLikeNum.text = String.format("%s", list[index].likeNum)
        }
    }

    override fun showErrorMsg(msg: String?) {
        // Passes the current record count to failureAfter and closes any loading dialog opened by
        // the follow button.
        showToast(msg)
        failureAfter(list.size)
        dismissLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops all playback and cancels preload tasks; mPreloadManager is assigned in initView,
        // so this expects initView to have run.
        Jzvd.releaseAllVideos()
        mPreloadManager!!.removeAllPreloadTask()
    }
}
