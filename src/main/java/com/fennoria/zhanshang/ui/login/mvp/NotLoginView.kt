/*
 * Success callback receiving the third-party LoginBean together with a message string.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.yang.base.mvp.BaseView

interface NotLoginView : BaseView {

  fun thirdPartyLoginSuc(bean: LoginBean, msg: String)
}
