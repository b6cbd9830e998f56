/*
 * Callbacks for the image-details screen, which carry beans for the comment list and the details.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.mine.bean.CommentList
import com.yang.base.mvp.BaseView

interface ImageDetailsView:BaseView {
    fun recommendCommentSuc(bean: CommentList)
    fun pushCommentSuc()
    fun likeRecommendSuc()
    fun unLikeRecommendSuc()
    fun recommendDetailsSuc(bean: ImageDetailsBean)
    fun attentionUsersSuc()
    fun cancelAttentionUsersSuc()
}
