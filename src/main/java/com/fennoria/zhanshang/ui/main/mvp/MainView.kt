/*
 * Callback for the main screen, receiving the update-check result from the server.
 */
package com.fennoria.zhanshang.ui.main.mvp

import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.yang.base.mvp.BaseView

interface MainView : BaseView {

    /**
     * 获取是否需要更新
     */
    fun updateApkSuc(bean: UpdateBean)
}
