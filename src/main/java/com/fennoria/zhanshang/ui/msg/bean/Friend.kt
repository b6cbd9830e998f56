package com.fennoria.zhanshang.ui.msg.bean

/**
 * @Description: 联系人
 */
data class Friend(
    val avatar: String,
    val createTime: Any,
    val create_id: Any,
    val customerId: Int,
    val exhibitorId: Int,
    val groupId: Int,
    val hxUsername: String,
    val hxUuid: String,
    val id: Int,
    val nickName: String,
    val workingStatus: WorkingStatus
)
