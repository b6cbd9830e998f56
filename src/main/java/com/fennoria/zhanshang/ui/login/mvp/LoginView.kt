/*
 * Success callbacks LoginPresenter invokes for SMS sending, login and the fetched UserPact record.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.fennoria.zhanshang.ui.login.bean.LoginBean
import com.fennoria.zhanshang.ui.login.bean.UserPact
import com.yang.base.mvp.BaseView

/*
* @Description:登陆注册
* */
interface LoginView : BaseView {

  fun sendMsgSuc()

  fun loginSuc(bean: LoginBean)

  fun userPactSuc(bean: UserPact)
}
