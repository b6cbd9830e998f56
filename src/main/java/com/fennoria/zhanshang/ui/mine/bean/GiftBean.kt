/*
 * Holds one gift record; the fields typed Any accept any non-null value, with no type checking.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class GiftBean(
    val code: String,
    val content: String,
    val createId: Any,
    val createTime: Any,
    val id: Int,
    val isDelete: Int,
    val name: String,
    val type: Any,
    val updateId: Any,
    val updateTime: Any
)
