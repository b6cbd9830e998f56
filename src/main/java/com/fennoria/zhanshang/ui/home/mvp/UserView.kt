/*
 * View contract with a single callback that receives an AttentionBeanList.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList
import com.yang.base.mvp.BaseView

interface UserView : BaseView {

    fun allConcernListSuc(bean: AttentionBeanList)
}
