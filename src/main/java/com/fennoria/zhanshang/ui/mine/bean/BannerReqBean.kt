/*
 * Flat immutable record that combines item fields such as name, link, picUrl, status and type with
 * the paging fields page and limit.
 */
package com.fennoria.zhanshang.ui.mine.bean

/**
 * All eighteen properties are non-null, so every value must be supplied.
 */
data class BannerReqBean(
    val checkTime: String,
    val customerId: Int,
    val exhibitorId: Int,
    val expireTime: String,
    val failReason: String,
    val genreId: String,
    val id: Int,
    val inviteCode: String,
    val inviteMemberId: String,
    val limit: Int,
    val link: String,
    val name: String,
    val orderId: Int,
    val page: Int,
    val period: Int,
    val picUrl: String,
    val status: Int,
    val type: Int
)
