/*
 * Holds one friend-application record. Status is its only var, so it can be changed in place after
 * the record is built.
 */
package com.fennoria.zhanshang.ui.msg.bean

data class FriendApply(
    val createId: Int,
    val createTime: String,
    val avatar: String,
    val nickName: String,
    val customerId: Int,
    val id: Int,
    val isDelete: Int,
    var status: Int,
    val updateId: Any,
    val updateTime: String,
    val exhibitorId: Int,
    val exhibitorStatus: Int
)
