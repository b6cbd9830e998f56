/*
 * Holds one page of GroupItem records along with its paging counters.
 */
package com.fennoria.zhanshang.ui.msg.bean

data class GroupList(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<GroupItem>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
