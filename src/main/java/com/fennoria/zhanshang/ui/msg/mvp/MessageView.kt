/*
 * Receives the customer message count once it has been fetched.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgCountBean
import com.yang.base.mvp.BaseView

interface MessageView : BaseView {

    fun customerMsgCountSuc(bean: CustomerMsgCountBean)

}
