/*
 * Models friends split into groups: records holds each group with its friend entries, and
 * listCount is carried alongside them.
 */
package com.fennoria.zhanshang.ui.home.bean

import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus

data class FriendBean(
    val records: List<GroupBean>,
    val listCount: Int
) {

    /**
     * isExpand is mutable and starts false, so a group's open state can flip in place.
     */
    data class GroupBean(val id: Int, val groupName: String, val friends: List<FriendInfo>, var isExpand: Boolean = false) {
        data class FriendInfo(
            val avatar: String,
            val hxUsername: String,
            val hxUuid: String,
            val id: Int,
            val create_id: Int,
            val customerId: String,
            val exhibitorId: Int,
            val nickName: String,
            val signature: String,
            val workingStatus: WorkingStatus
        )
    }
}
