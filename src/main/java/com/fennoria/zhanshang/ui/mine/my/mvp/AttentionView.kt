/*
 * Callbacks for AttentionPresenter; cancelAttentionUsers receives the id passed to the unfollow
 * call.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList
import com.yang.base.mvp.BaseView

interface AttentionView:BaseView {
    fun allConcernListSuc(bean:AttentionBeanList)
    fun attentionUsersSuc()
    fun cancelAttentionUsers(id:Int)
}
