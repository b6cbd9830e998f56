/*
 * Has the same shape as FriendApplyList, but its records list holds Friend entries.
 */
package com.fennoria.zhanshang.ui.msg.bean

data class FriendList(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<Friend>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
