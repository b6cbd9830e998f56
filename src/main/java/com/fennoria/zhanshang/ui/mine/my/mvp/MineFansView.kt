/*
 * MineFansPresenter's success callbacks: the fans list, and for a follow request the id the caller
 * supplied.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.CustomerRelationFansListBean
import com.yang.base.mvp.BaseView

interface MineFansView : BaseView {
    fun customerRelationFansListSuc(bean: CustomerRelationFansListBean)
    fun attentionUsersSuc(id: Int)
}
