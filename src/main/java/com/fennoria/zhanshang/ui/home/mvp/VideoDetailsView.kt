/*
 * Success callbacks for the detail screen. Of these, the VideoDetailsPresenter shown here calls
 * only pushCommentSuc, attentionUsersSuc and recommendDetailsSuc.
 */
package com.fennoria.zhanshang.ui.home.mvp

import android.widget.ImageView
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.video.bean.RecommendBean
import com.yang.base.mvp.BaseView

interface VideoDetailsView : BaseView {

    fun recommendSuc(bean: RecommendBean)

    fun pushCommentSuc()

    /**
     * Receives the same ImageView and index that the presenter was given.
     */
    fun attentionUsersSuc(view:ImageView,index: Int)

    fun likeRecommendSuc(index: Int)

    fun unLikeRecommendSuc(index: Int)
    fun recommendDetailsSuc(bean: ImageDetailsBean, firstImage: String)
}
