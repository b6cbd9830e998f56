/*
 * Callbacks for successful SMS sending, SMS verification and password update steps.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.yang.base.mvp.BaseView

interface ForgetPasswordView : BaseView {

  fun sendMsgSuc()

  fun forgetSmsVerifySuc()

  fun updatePwdSuc()

}
