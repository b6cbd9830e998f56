/*
 * Immutable value holder with generated equals, hashCode, copy and toString built from all of its
 * fields.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * Fields typed Any take any non-null value, so readers must check the runtime type before using
 * them.
 */
data class BannerRecord(
    val checkTime: String,
    val createId: Int,
    val createTime: String,
    val customerId: Int,
    val exhibitorId: Int,
    val expireTime: String,
    val failReason: Any,
    val genreId: String,
    val id: Int,
    val isDelete: Int,
    val link: Any,
    val name: String,
    val orderId: Any,
    val period: Any,
    val picUrl: String,
    val status: Int,
    val type: Int,
    val updateId: Int,
    val updateTime: String,
    val inviteCode: String,
    val inviteMemberId: String
)
