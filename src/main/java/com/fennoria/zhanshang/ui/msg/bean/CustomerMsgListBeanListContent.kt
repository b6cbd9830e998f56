/*
 * Pairs message text with an id that is a String here, not an Int.
 */
package com.fennoria.zhanshang.ui.msg.bean

data class CustomerMsgListBeanListContent(
    val id: String,
    val content: String
)
