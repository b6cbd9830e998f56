/*
 * Success callbacks for sending the SMS code and for binding, which delivers a LoginBean.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.yang.base.mvp.BaseView

interface BindPhoneView : BaseView {

  fun sendMsgSuc()

  fun bindThirdPartyLoginSuc(bean: LoginBean)

}
