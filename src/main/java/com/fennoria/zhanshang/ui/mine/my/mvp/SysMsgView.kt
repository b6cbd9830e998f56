/*
 * Receives the system message list after a successful load.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.SysMsgList
import com.yang.base.mvp.BaseView

interface SysMsgView : BaseView {
    fun sysMsgSuc(bean: SysMsgList)
}
