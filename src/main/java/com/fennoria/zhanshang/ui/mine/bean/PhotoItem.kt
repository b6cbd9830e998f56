/*
 * Record held in PhotoBean.records; the four create and update fields are typed Any and need
 * casts.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class PhotoItem(
    val createId: Any,
    val createTime: Any,
    val id: Int,
    val isDelete: Int,
    val name: String,
    val updateId: Any,
    val updateTime: Any,
    val url: String
)
