/*
 * View contract with a single callback that receives a RecommendBean.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.video.bean.RecommendBean
import com.yang.base.mvp.BaseView

interface UserVideoView : BaseView {

    fun recommendSuc(bean: RecommendBean)
}
