/*
 * Callbacks for recommend content; the like and unlike callbacks receive an Int index.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.video.bean.RecommendBean
import com.yang.base.mvp.BaseView

interface RecommendView:BaseView {
    fun recommendSuc(bean: RecommendBean)
    fun likeRecommendSuc(index: Int)
    fun unLikeRecommendSuc(index: Int)
}
