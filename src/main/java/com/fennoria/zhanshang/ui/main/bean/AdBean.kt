/*
 * Holds one advertisement record: its address and link with link kind, a start and end time
 * window, and status flags.
 */
package com.fennoria.zhanshang.ui.main.bean

data class AdBean(
    val createId: Any,
    val createTime: String,
    val customerId: Int,
    val endTime: String,
    val id: Int,
    val type: Int,
    val isDelete: Int,
    val link: String,
    val linkType: Int,
    val name: String,
    val startTime: String,
    val upStatus: Int,
    val updateId: Any,
    val updateTime: String,
    val url: String //广告地址
)
