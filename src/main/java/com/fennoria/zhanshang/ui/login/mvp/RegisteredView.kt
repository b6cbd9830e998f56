/*
 * Callbacks a registration screen implements to learn that registering or sending the code
 * succeeded.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.yang.base.mvp.BaseView

interface RegisteredView : BaseView {

    /**
     * 注册成功
     */
    fun registerSuc()

    /**
     * 获取验证吗成功
     */
    fun sendMsgSuc()
}
