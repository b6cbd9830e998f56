/*
 * View callbacks for the customer message list and the recommend details, each given its parsed
 * bean, while petsShareUpdateSuc carries no data.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgListBean
import com.yang.base.mvp.BaseView

interface LikeMessageView : BaseView {
    fun customerMsgListSuc(bean: CustomerMsgListBean)

    fun recommendDetailsSuc(bean: ImageDetailsBean)

    fun petsShareUpdateSuc()

}
