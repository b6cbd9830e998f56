/*
 * Callbacks a settings screen implements. customerLoginOutSuc serves both logout and unregister,
 * and uploadSuc receives the raw string the server returns.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.SysConcatBean
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.yang.base.mvp.BaseView

interface SettingView : BaseView {
    fun customerLoginOutSuc()
    fun commonAppSetSuc(bean :UpdateBean)
    fun getLickConfigSuc(bean :LickConfigBean)

    fun uploadSuc(bean :String)
    fun sysConcatSuc(bean :SysConcatBean)
}
