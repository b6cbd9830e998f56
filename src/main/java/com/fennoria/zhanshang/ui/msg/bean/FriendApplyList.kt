/*
 * Groups a list of FriendApply records with the counters and flags that come with it: current,
 * pages, size and total.
 */
package com.fennoria.zhanshang.ui.msg.bean

data class FriendApplyList(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<FriendApply>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
