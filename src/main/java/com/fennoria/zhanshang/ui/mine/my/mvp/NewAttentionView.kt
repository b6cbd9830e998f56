/*
 * Callbacks for NewAttentionPresenter; attentionUsersSuc carries no payload, only the fact of
 * success.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList
import com.yang.base.mvp.BaseView

interface NewAttentionView : BaseView {
    fun allConcernListSuc(bean: AttentionBeanList)
    fun attentionUsersSuc()
}
