/*
 * Immutable record of one named item with an integer id, creator and updater audit fields, and an
 * integer delete flag.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class SuggestionTypeItem(
    val createId: Any,
    val createTime: String,
    val id: Int,
    val isDelete: Int,
    val name: String,
    val updateId: Int,
    val updateTime: String
)
