/*
 * Plays one video on a loop from a URL passed in the launching intent and reports the play through
 * VideoInfoPresenter. requestData does everything in order: it reads the extras, attaches the
 * controller, sets looping, URL and headers, starts playback and then sends the dynamicId. The
 * VideoInfoView callbacks are empty apart from error display. onPause and onDestroy pause and
 * release the same VideoView.
 */
package com.fennoria.zhanshang.ui.video

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.widget.controller.PortraitInScreenNextController
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import org.json.JSONObject
import xyz.doikki.videoplayer.player.VideoView

/**
 * 视频播放
 */
@BindLayoutRes(R.layout.zact_video_play)
class VideoPlayActivity : BaseActivity<VideoInfoPresenter>(), VideoInfoView {
    private var url = ""
    var pointY = 0f
    private var id = -1

    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    override fun initView() {}
    override fun requestData() {
        // Needs a "url" string extra; if the extras or the string are missing, the !! throws
        // before the player is set up.
        url = intent?.extras!!.getString("url")!!
        // Stays -1 when the intent has no "id" extra, and that -1 is then sent as dynamicId.
        id = intent.getIntExtra("id", -1)

        val controller = PortraitInScreenNextController(mContext)
        findViewById<VideoView>(R.id.actSendNewVideoRl).setVideoController(controller) //设置控制器
        findViewById<VideoView>(R.id.actSendNewVideoRl).setLooping(true)
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "video/mp4"
        headers["Accept-Ranges"] = "bytes"
        headers["Status"] = "206"
        headers["Cache-control"] = "no-cache"
        findViewById<VideoView>(R.id.actSendNewVideoRl).setUrl(url, headers) //设置视频地址和请求头部
        findViewById<VideoView>(R.id.actSendNewVideoRl).start()

        // The body is a JSON string such as {"dynamicId":12} for an id extra of 12.
        val pramas = JSONObject()
        pramas.put("dynamicId", id)
        presenter.usedVideoAdd(pramas.toString())
    }

    override fun videoListSuc(bean: VideoListBean) {

    }

    /**
     * 点击喜欢
     */
    override fun likeVideoSuc(index: Int) {
    }

    override fun unLikeVideoSuc(index: Int) {
    }

    /**
     * 点击收藏
     */
    override fun collectVideoSuc(index: Int, isDoubleClick: Boolean) {
    }

    /**
     * 取消点击收藏
     */
    override fun unCollectVideoSuc(index: Int) {
    }

    override fun attentionUsersSuc(index: Int) {
    }

    override fun cancelAttentionUsersSuc(index: Int) {
    }

    /**
     * Clears any open loading dialog before showing the message as an error toast.
     */
    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        showToastErr(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.actSendNewVideoRl).release()
    }


    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.actSendNewVideoRl).pause()
    }
}
