/*
 * Shows a vertically paged list of video records, plays whichever item the layout manager reports
 * as selected, and wires that item's comment, avatar, like and follow controls. Records arrive
 * page by page from VideoInfoPresenter through requestData, and the presenter answers through the
 * VideoInfoView callbacks, which edit the shared list and redraw the adapter. EventBus events
 * start a reload, sync follow state or bump a comment count. Two one-shot flags let a redraw after
 * a follow change skip the next page-release and play calls.
 */
package com.fennoria.zhanshang.ui.video

import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.billy.android.loading.Gloading
import com.gyf.barlibrary.ImmersionBar
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.VideoCommentEvent
import com.fennoria.zhanshang.event.VideoPalyLoadingEvent
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent
import com.fennoria.zhanshang.ui.home.popup.CommentPopup
import com.fennoria.zhanshang.ui.mine.bean.Comment
import com.fennoria.zhanshang.ui.video.adapter.TikTok2Adapter
import com.fennoria.zhanshang.ui.video.bean.Record
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.cache.PreloadManager
import com.fennoria.zhanshang.widget.likebutton.DYLikeView
import com.fennoria.zhanshang.widget.likebutton.OnLikeListener
import com.lxj.xpopup.XPopup
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.system.ClickUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 新版视频详情播放 */
@BindLayoutRes(R.layout.act_new_video_details)
@BindEventBus
class NewVideoDetailsFragment : BaseFragment<VideoInfoPresenter>(), VideoInfoView {

    /**
     * Set by VideoPalyLoadingEvent so that the next videoListSuc replaces the list, rebuilds the
     * RecyclerView and plays position 0 instead of doing normal paging.
     */
    private var isClickReresh = false//是否点击刷新按钮

    private val list = ArrayList<Record>()
    private var mPreloadManager: PreloadManager? = null
    private lateinit var mTikTok2Adapter: TikTok2Adapter
    private lateinit var actVideoDetailsRv: RecyclerView
    /**
     * Source of the page release and select callbacks, and of the findViewByPosition lookups that
     * turn an index into a laid-out item.
     */
    private var ttLayoutManager = RecyViewLayoutManager(mContext, OrientationHelper.VERTICAL)
    /**
     * Index of the item whose controls were last wired. onPageSelected ignores a repeat of it, and
     * onPageRelease releases players only when the released page matches it.
     */
    private var mCurPos: Int = 0
    /**
     * Id of the last loaded record, sent as currentId so the next page continues after it. It
     * keeps its old value while the list is empty.
     */
    private var comeId = 0
    private lateinit var viewHolder: TikTok2Adapter.VideoHolder

    /**
     * One-shot flag: when false, the next startPlay returns at once and resets it to true. It is
     * cleared just before notifyDataSetChanged after a follow change.
     */
    private var notifyWithNotRefreshVideo = true//是否允许刷新播放
    /**
     * One-shot flag: when false, the next onPageRelease is swallowed and the flag resets to true.
     */
    private var notifyWithNotReleaseVideo = true//是否允许释放视频播放

    override fun initPresenter(): VideoInfoPresenter? {
        return VideoInfoPresenter(this)
    }

    override fun initView() {
        postponeEnterTransition()
        initRefresh()
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init()
        mPreloadManager = PreloadManager.getInstance(mContext)
        initRv()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            // 为用户不可见时
            Jzvd.goOnPlayOnPause()
        }
    }

    /**
     * A refresh other than the first load sends an empty currentId. Every other request, the first
     * included, sends comeId. For example, if the last record has id 57, it sends currentId "57".
     */
    override fun requestData() {
        val map = HashMap<String, String>()
        map["page"] = page.toString() + ""
        map["limit"] = pageSize.toString() + ""
        if (list.size > 0)
            comeId = list[list.size - 1].id
        if (isRefresh() && !isFirst) {
            map["currentId"] = ""
        } else {
            map["currentId"] = comeId.toString() + ""
        }
        presenter!!.videoList(map)
    }


    /**
     * Runs from initView and again on a click refresh. Each run builds a new adapter over the same
     * list and installs the page listener again.
     */
    private fun initRv() {
        actVideoDetailsRv = rootView.findViewById(R.id.actVideoDetailsRv)
        mTikTok2Adapter = TikTok2Adapter(list)
        actVideoDetailsRv.layoutManager = ttLayoutManager
        actVideoDetailsRv.adapter = mTikTok2Adapter

        ttLayoutManager.setOnViewPagerListener(object : OnRecyViewListener {

            override fun onInitComplete() {
                //自动播放第一条
                startPlay(0)
            }

            // Stops all players only when the page leaving is the one playing. The first call
            // after the flag is cleared does nothing.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                if (!notifyWithNotReleaseVideo) {
                    notifyWithNotReleaseVideo = true
                    return
                }
                if (mCurPos == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            // The repeat check keeps one page from restarting its video when it is reported twice.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                if (mCurPos == position) return
                mCurPos = position
                startPlay(position)
            }
        })

    }

    /**
     * Starts the item at position and binds its controls. The controls capture this record and
     * position, so presenter results come back with the same index. Nothing happens if the item is
     * not laid out yet.
     */
    private fun startPlay(position: Int) {
        if (!notifyWithNotRefreshVideo) {
            notifyWithNotRefreshVideo = true
            return
        }
        // The tag must be a VideoHolder; any other tag makes this cast throw.
        val itemView = ttLayoutManager.findViewByPosition(position) ?: return
        // viewHolder keeps the holder of the last started item. The like callbacks look up the
        // holder at index.
        viewHolder = itemView.tag as TikTok2Adapter.VideoHolder
        val tikTokBean = list[position]
        viewHolder.actVideoDetailRvItemJz.startVideoAfterPreloading()
        viewHolder.actVideoDetailsRvItemComment.setClickListener {
            // 判断是否是快速点击
            if (ClickUtil.isNoCanClick())
                return@setClickListener
            XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .moveUpToKeyboard(false)
                    .asCustom(CommentPopup(mContext,
                            tikTokBean.id.toString(),
                            tikTokBean.commentCount.toString() + "" ?: "0",
                            tikTokBean.comments ?: ArrayList<Comment>())).show()
        }
        //点击头像
        viewHolder.actVideoDetailsRvItemAvatar.setOnClickListener { v -> gotoCompanyInfoActivity(mContext, tikTokBean.exhibitorId, tikTokBean.createId) }
        // Each branch checks login first. The presenter then reports back through likeVideoSuc or
        // unLikeVideoSuc with this position.
        viewHolder.likeBtn.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeView: DYLikeView?) {
                if (!UserBiz.loginStatus()) {
                    PopupUtil.getToLoginPopupWithNoCancle(context)
                    return
                }
                val obj = JSONObject()
                obj.put("id", tikTokBean.id)
                presenter!!.likeVideo(obj, position)

            }

            override fun unLiked(likeView: DYLikeView?) {
                if (!UserBiz.loginStatus()) {
                    PopupUtil.getToLoginPopupWithNoCancle(context)
                    return
                }
                val obj = JSONObject()
                obj.put("id", tikTokBean.id)
                presenter!!.unLikeVideo(obj, position)

            }

        })
        // A request is sent only when the creator is not followed yet. The loading dialog shown
        // here is closed in attentionUsersSuc or showErrorMsg.
        viewHolder.actVideoDetailsRvItemAttention.setOnClickListener { v ->
            // 判断是否是快速点击
            if (ClickUtil.isNoCanClick())
                return@setOnClickListener
            if (!UserBiz.loginStatus()) {
                PopupUtil.getToLoginPopupWithNoCancle(context)
                return@setOnClickListener
            }
            val jsonObject = JSONObject()
            jsonObject.put("id", tikTokBean.createId)
            jsonObject.put("token", MyApp.ins!!.token)

            if (tikTokBean.isFollow() != 1) {
                showLoadingDialog()
                presenter!!.attentionUsers(jsonObject.toString(), position)
            }

        }
        // Also set when called from onInitComplete, so index 0 counts as current from the start.
        mCurPos = position
    }

    /**
     * Turns off saved progress globally, builds a looping source, and calls setUp only when the
     * player's state is neither 5 nor 6.
     */
    private fun setPlay(jzTikTok: JzvdStdTikTok, path: String) {
        Jzvd.SAVE_PROGRESS = false
        Jzvd.setVideoImageDisplayType(2)
        val source = JZDataSource(path)
        source.looping = true
        if (jzTikTok.state != 5 &&
                jzTikTok.state != 6) {
            jzTikTok.setUp(source, 0)
        }
    }


    /**
     * On the first load, wraps statusLayout in a Gloading holder whose retry calls startRefresh.
     */
    override fun videoListSuc(bean: VideoListBean) {

        if (isFirstLoad) {
            val statusLayout: View = findViewById(R.id.statusLayout)
            holder = Gloading.getDefault().wrap(statusLayout).withRetry(Runnable { startRefresh() })
        }

        // This path returns without successAfter, so paging state is left as it was.
        if (isClickReresh) {
            list.clear()
            isClickReresh = false
            list.addAll(bean.records)
            initRv()
            startPlay(0)
            return
        }
        if (isRefresh()) {
            list.clear()
        }
        list.addAll(bean.records)
        // An empty result outside a refresh skips successAfter, leaving the previous state.
        if (list.size > 0 || isRefresh()) {
            mTikTok2Adapter.notifyDataSetChanged()
            successAfter(mTikTok2Adapter.itemCount)
        }
    }

    /**
     * Marks every record from the same creator as followed. If items 2 and 5 share a createId,
     * following from item 2 marks both. The flags are cleared so that the redraw does not release
     * or restart playback.
     */
    override fun attentionUsersSuc(index: Int) {
        notifyWithNotReleaseVideo = false
        notifyWithNotRefreshVideo = false
        for (i in list.indices) {
            if (list[i].createId == list[index].createId) {
                list[i].setFollow(1)
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()
        dismissLoadingDialog()
    }

    override fun cancelAttentionUsersSuc(index: Int) {

    }

    /**
     * Updates the record first and then the visible holder, if the item is still laid out. For
     * example, likeNum 9 becomes 10 and the label shows "10".
     */
    override fun likeVideoSuc(index: Int) {
        list[index].likeNum = list[index].likeNum + 1
        list[index].setLike(1)
        val itemHolder = ttLayoutManager.findViewByPosition(index)?.tag as? TikTok2Adapter.VideoHolder ?: return
        itemHolder.likeBtn.isLiked = true
        itemHolder.actVideoDetailsRvItemLikeNum.text = String.format("%s", list[index].likeNum)
    }

    /**
     * Mirrors likeVideoSuc: the count drops by one and the button is set to not liked.
     */
    override fun unLikeVideoSuc(index: Int) {
        list[index].likeNum = list[index].likeNum - 1
        list[index].setLike(0)
        val itemHolder = ttLayoutManager.findViewByPosition(index)?.tag as? TikTok2Adapter.VideoHolder ?: return
        itemHolder.likeBtn.isLiked = false
        itemHolder.actVideoDetailsRvItemLikeNum.text = String.format("%s", list[index].likeNum)

    }

    override fun collectVideoSuc(index: Int, isDoubleClick: Boolean) {

    }

    override fun unCollectVideoSuc(index: Int) {

    }

    /**
     * Handles a failure from any presenter call. It reports the current list size to failureAfter
     * and closes any open loading dialog.
     */
    override fun showErrorMsg(msg: String) {
        showToast(msg)
        failureAfter(list.size)
        dismissLoadingDialog()
    }

    /**
     * mPreloadManager is assigned in initView, so the !! throws if the view was never initialised.
     */
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        mPreloadManager!!.removeAllPreloadTask()
    }

    /**
     * A type of -100 means reload from page 1 and scroll to the top. Any other type is treated as
     * a creator id whose follow state is copied to all of that creator's records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoRefreshOperationEvent(event: VideoRefreshOperationEvent) {
        val type = event.type
        if (type == -100) {
            startRefresh()
            actVideoDetailsRv.scrollToPosition(0)
            return
        }
        notifyWithNotReleaseVideo = false
        notifyWithNotRefreshVideo = false

        for (i in list.indices) {
            if (list[i].createId == event.type) {
                list[i].setFollow(if (event.isFollow()) 1 else 0)
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()

    }

    /**
     * Sets the click-refresh flag before asking for page 1, so that videoListSuc takes its rebuild
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPlayLoadingEvent(event: VideoPalyLoadingEvent) {
        isClickReresh = true
        setPage(1)
        requestData()
    }

    /**
     * Matches records by comparing the id as a string with event.videoId, and adds one comment to
     * each match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentEvent(event: VideoCommentEvent) {
        for (i in list.indices) {
            if (list[i].id.toString() == event.videoId) {
                list[i].commentCount = list[i].commentCount + 1
            }
        }
        mTikTok2Adapter.notifyDataSetChanged()
    }
}
