/*
 * Holds one friend's profile fields: avatar, phone, id, nickname, signature and two Int flags.
 */
package com.fennoria.zhanshang.ui.msg

data class UserContactsFriendBeanList(
    val headImg: String,
    val phone: String,
    val id: Int,
    val isConcern: Int,
    val isFans: Int,
    val nickName: String,
    val signature: String
)
