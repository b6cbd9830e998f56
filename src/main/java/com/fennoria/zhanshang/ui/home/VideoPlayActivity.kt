/*
 * Plays one video whose address arrives in the launch extras under "url". The video loops, and the
 * controller allows orientation changes. The VideoInfoView callbacks for collecting, liking,
 * following and listing are empty here. Only showErrorMsg acts: it hides the loading dialog and
 * shows an error toast. The player starts in requestData and is released in onDestroy.
 */
package com.fennoria.zhanshang.ui.home

import xyz.doikki.videoplayer.player.VideoView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.widget.controller.PortraitInScreenNextController
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import kotlinx.android.synthetic.main.zact_video_play.*

@BindLayoutRes(R.layout.zact_video_play)
class VideoPlayActivity : BaseActivity<VideoInfoPresenter>(), VideoInfoView {
    private var url = ""
    override fun initView() {

    }
    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    override fun requestData() {
        // Both !! operators throw if the extras or the "url" entry are missing, so callers must
        // always pass a non-null "url" string.
        url = intent.extras!!.getString("url")!!

        (actSendNewVideoRl as VideoView).apply {
            setLooping(true)
            setUrl(url)
            val videoController = PortraitInScreenNextController(mContext)
            videoController.setEnableOrientation(true)
            setVideoController(videoController)
            start()
        }
    }

    override fun collectVideoSuc(index: Int, isDoubleClick: Boolean) {}

    override fun unCollectVideoSuc(index: Int) {}

    override fun videoListSuc(bean: VideoListBean) {

    }

    override fun likeVideoSuc(index: Int) {

    }

    override fun unLikeVideoSuc(index: Int) {

    }

    override fun attentionUsersSuc(index: Int) {

    }

    override fun cancelAttentionUsersSuc(index: Int) {

    }

    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        showToastErr(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This frees the player's resources so the video does not keep playing after the activity
        // is gone.
        actSendNewVideoRl.release()
    }

}
