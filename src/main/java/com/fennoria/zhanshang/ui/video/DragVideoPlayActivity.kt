/*
 * Plays a horizontally paged list of videos that arrives as a serialized Record list and start
 * index in the intent. ViewPagerLayoutManager reports page events, and selection leads to
 * startPlay. That method takes the view holder of the first attached child, hands it a URL from
 * PreloadManager, updates the "n/total" counter and reports the view to the presenter. mCurPos
 * marks the playing page, so a repeat selection is ignored and only releasing that page stops
 * playback. Finishing after a drag-close has no exit animation, and onDestroy releases players and
 * preload tasks.
 */
package com.fennoria.zhanshang.ui.video

import android.widget.TextView

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.dq.dragclose.DragCloseListener
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.video.adapter.VideoDetailAdapter
import com.fennoria.zhanshang.ui.video.bean.Record
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.util.ViewPagerLayoutManager
import com.fennoria.zhanshang.util.cache.PreloadManager
import com.fennoria.zhanshang.util.listener.OnViewPagerListener
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity

import org.json.JSONException
import org.json.JSONObject

@BindLayoutRes(R.layout.activity_drag_video_play)
class DragVideoPlayActivity : BaseActivity<VideoInfoPresenter>() ,VideoInfoView, DragCloseListener{

    /**
     * Replaced on every startPlay with the holder of the page being played.
     */
    private var viewHolder: VideoDetailAdapter.VideoDetailViewHolder? = null
    private var mPreloadManager: PreloadManager? = null
    /**
     * Stays 0 until startPlay first runs.
     */
    private var mCurPos: Int = 0
    /**
     * Falls back to 0 when the extra is missing.
     */
    private var position: Int = 0
    private var dataList: ArrayList<Record>? = null
    private lateinit var videoDetailAdapter: VideoDetailAdapter

    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    override fun initView() {
        mPreloadManager = PreloadManager.getInstance(mContext)

        position = intent.getIntExtra("position", 0)
        // If the extra is absent, the let block is skipped, and the adapter and pager listener are
        // never set up.
        dataList = intent.getSerializableExtra("dataList") as ArrayList<Record>?
        dataList?.let {
            // The counter is one-based: start index 2 in a list of 5 shows "3/5".
            findViewById<TextView>(R.id.act_show_larger_count).text = "${position + 1}/${dataList!!.size}"
            videoDetailAdapter = VideoDetailAdapter(this, dataList!!, this)
            videoDetailAdapter.setmIndex((position))
            val viewPagerLayoutManager = ViewPagerLayoutManager(mContext, OrientationHelper.HORIZONTAL)
            findViewById<RecyclerView>(R.id.actVideoDetailsRv).layoutManager = viewPagerLayoutManager
            findViewById<RecyclerView>(R.id.actVideoDetailsRv).adapter = videoDetailAdapter
            // Scrolling before the first layout makes the initial page the start index, which
            // onInitComplete then plays.
            findViewById<RecyclerView>(R.id.actVideoDetailsRv).scrollToPosition(position)
            viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {
                    startPlay(position)
                }

                override fun onPageRelease(isNext: Boolean, position: Int) {
                    // Releasing a neighbouring page leaves the current video playing. Only
                    // releasing the playing page stops all players.
                    if (mCurPos == position) {
                        Jzvd.releaseAllVideos()
                    }
                }

                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    // A repeat report for the playing page would restart the video and send the
                    // view report again.
                    if (mCurPos == position) return
                    startPlay(position)
                }

            })
        }
    }

    /**
     * 播放视频
     */
    private fun startPlay(position: Int) {
        // Child 0 is taken as the visible page, and its tag must hold a VideoDetailViewHolder, or
        // the cast throws.
        viewHolder = findViewById<RecyclerView>(R.id.actVideoDetailsRv).getChildAt(0).tag as VideoDetailAdapter.VideoDetailViewHolder
        viewHolder?.let { holder ->
            holder.mPosition = position
            val record = dataList!![position]
            // Playback uses the URL that PreloadManager returns for record.url, not the raw URL.
            val proxyUrl: String = PreloadManager.getInstance(mContext)
                .getPlayUrl(record.url)
            holder.setPlay(proxyUrl)
            mCurPos = position
            findViewById<TextView>(R.id.act_show_larger_count).text = "${mCurPos + 1}/${dataList!!.size}"

            /**
             * 视频浏览添加
             */
            try {
                val obj = JSONObject()
                // The id is sent as a string: id 42 becomes "42".
                obj.put("dynamicId", "" + dataList!![position].id)
                presenter.usedVideoAdd(obj.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 关闭前回调
     */
    override fun onCloseAnimationStart() {

    }

    /**
     * 回弹到默认状态回调
     */
    override fun onRollBackToNormalAnimationEnd() {
    }

    /**
     * 关闭动画结束后调用,关闭页面
     */
    override fun onCloseAnimationEnd() {
        finish()
        // Called after finish, so the drag animation is not followed by the default exit
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // The !! below throws if onDestroy runs before initView has set mPreloadManager.
        super.onDestroy()
        //释放视频资源
        Jzvd.releaseAllVideos()
        //释放预加载资源
        mPreloadManager!!.removeAllPreloadTask()
    }

    override fun contentViewNeedTouchEvent(): Boolean {
        return false
    }

    override fun requestData() {

    }

    override fun showErrorMsg(msg: String?) {

    }

    override fun unLikeVideoSuc(index: Int) {

    }

    override fun unCollectVideoSuc(index: Int) {

    }

    override fun videoListSuc(bean: VideoListBean) {

    }

    override fun attentionUsersSuc(index: Int) {

    }

    override fun cancelAttentionUsersSuc(index: Int) {
    }

    override fun collectVideoSuc(index: Int, isDoubleClick: Boolean) {

    }


    override fun likeVideoSuc(index: Int) {

    }
}
