package com.fennoria.zhanshang.event

/**
 * 会话页的消息修改视图事件
 *
 */
class GroupOperationEvent(// 0 移除 1 已经被移除 2修改群名称 3 群禁止回话
    var type: Int, var groupId: Int, var id: Int, var hxid: String
)
