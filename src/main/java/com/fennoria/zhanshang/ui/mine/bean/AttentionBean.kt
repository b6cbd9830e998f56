/*
 * Immutable record of one person's profile, holding account, contact, location and timestamp
 * fields; nothing here computes or checks any value.
 */
package com.fennoria.zhanshang.ui.mine.bean

/**
 * Every property is non-null, so whatever builds an instance must supply all of them.
 */
data class AttentionBean(
    val avatar: String,
    val birthday: String,
    val company: String,
    val createId: Int,
    val createTime: String,
    val endTime: String,
    val hxPassword: String,
    val hxUsername: String,
    val hxUuid: String,
    val id: Int,
    val isDelete: Int,
    val lastLoginTime: String,
    val lat: String,
    val lon: String,
    val nickName: String,
    val phone: String,
    val position: String,
    val sex: Int,
    val token: String,
    val updateId: Int,
    val exhibitorId : Int,
    val updateTime: String
)
