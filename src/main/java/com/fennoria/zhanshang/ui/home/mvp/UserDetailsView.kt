/*
 * Success callbacks for the user-detail screen. The follow and unfollow callbacks carry no data.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.UserInfoBean
import com.yang.base.mvp.BaseView

interface UserDetailsView : BaseView {

    fun userInfoSuc(bean: UserInfoBean)

    fun attentionUsersSuc()

    fun cancelAttentionUsersSuc()
}
