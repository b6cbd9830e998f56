package com.fennoria.zhanshang.ui.msg.bean

/**
 * @description 展商群组列表项
 */
data class GroupItem(
    val createId: Any,
    val createTime: Any,
    val groupName: String,
    val id: Int,
    val isDelete: Int,
    val updateId: Any,
    val updateTime: Any
)
