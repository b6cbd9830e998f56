/*
 * Immutable record of one message from one customer id to another, with content, integer type and
 * status, and audit fields.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class SysMsg(
    val ckeckTime: Any,
    val content: String,
    val createId: Any,
    val createTime: String,
    val fromCustomerId: Int,
    val id: Int,
    val isDelete: Int,
    val status: Int,
    val title: Any,
    val toCustomerId: Int,
    val type: Int,
    val updateId: Any,
    val updateTime: String
)
