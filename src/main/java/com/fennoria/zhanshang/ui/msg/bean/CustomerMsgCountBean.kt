package com.fennoria.zhanshang.ui.msg.bean

// 观众-消息总数
data class CustomerMsgCountBean(
    val commentMsg: Int,
    val concernMsg: Int,
    val likeMsg: Int,
    val sysMsg: Int,
    val totalMsg: Int
)
