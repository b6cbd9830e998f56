package com.fennoria.zhanshang.ui.msg.bean

// 观众-消息列表
data class CustomerMsgListBean(
    val list: List<CustomerMsgListBeanList>,
    val listCount: Int
)
