/*
 * Fragment shown as the first page of VideoFragment's pager, bound to layout act_new_zhibo_details
 * and given its own VideoInfoPresenter. Its view callbacks, requestData and initRv have empty
 * bodies, so nothing received from the presenter reaches the screen and errors produce no toast.
 */
package com.fennoria.zhanshang.ui.video

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment

@BindLayoutRes(value = R.layout.act_new_zhibo_details)
class NewZhiBoDetailsFragment : BaseFragment<VideoInfoPresenter>(), VideoInfoView {
    override fun initView() {
        initRv()
    }
    override fun requestData() {

    }

    /**
     * The presenter takes this fragment as its VideoInfoView.
     */
    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    private fun initRv() {

    }

    override fun showErrorMsg(msg: String) {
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

}
