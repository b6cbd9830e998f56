/*
 * Immutable record of one like: the creator id, creation time and liked id, plus a nickname and
 * avatar.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class Like(
    val avatar: String,
    val createId: Int,
    val createTime: String,
    val likedId: Int,
    val nickName: String
)
