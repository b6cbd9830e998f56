/*
 * Callbacks that VideoInfoPresenter calls after successful requests. The index arguments echo back
 * the index the caller originally passed to the presenter.
 */
package com.fennoria.zhanshang.ui.video.mvp

import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.yang.base.mvp.BaseView

interface VideoInfoView : BaseView {

    fun videoListSuc(bean: VideoListBean)
    fun likeVideoSuc(index: Int)
    fun unLikeVideoSuc(index: Int)
    fun collectVideoSuc(index: Int, isDoubleClick: Boolean)
    fun unCollectVideoSuc(index: Int)
    fun attentionUsersSuc(index: Int)
    fun cancelAttentionUsersSuc(index: Int)
}
