/*
 * Holds one entry of the audience message list, with its content nested in a separate object.
 */
package com.fennoria.zhanshang.ui.msg.bean

/**
 * Flags such as isRead, isAgree and isConcern are kept as strings, not booleans.
 */
data class CustomerMsgListBeanList(
    val bodyItem: List<String>,
    val content: CustomerMsgListBeanListContent,
    val createTime: String,
    val isAgree: String,
    val fromId: Int,
    val fromImg: String,
    val fromName: String,
    val handleType: String,
    val id: Int,
    val isConcern: String,
    val isRead: String,
    val objectId: Int,
    val toCid: Int,
    val type: String,
)
