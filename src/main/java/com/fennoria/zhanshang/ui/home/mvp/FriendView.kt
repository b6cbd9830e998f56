/*
 * Success callbacks that FriendPresenter invokes: the list and contacts results carry their beans,
 * while follow and unfollow pass nothing.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.FriendBean
import com.fennoria.zhanshang.ui.msg.UserContactsFriendBean
import com.yang.base.mvp.BaseView

interface FriendView:BaseView {
    fun friendListSuc(bean: FriendBean)
    fun userContactsFriendSuc(bean: UserContactsFriendBean)
    fun attentionUsersSuc()
    fun cancelAttentionUsersSuc()
}
