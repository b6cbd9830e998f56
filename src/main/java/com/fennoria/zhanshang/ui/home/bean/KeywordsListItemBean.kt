/*
 * Describes one keyword entry; data-class equality compares all seven fields.
 */
package com.fennoria.zhanshang.ui.home.bean

data class KeywordsListItemBean(
    val createTime: String,
    val createUserId: Int,
    val sort: Int,
    val id: Int,
    val keyword: String,
    val updateTime: String,
    val updateUserId: Int
)
