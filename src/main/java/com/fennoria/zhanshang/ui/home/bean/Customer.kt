/*
 * Immutable value holder for a customer account, with profile, login-time, location, token and
 * hx-prefixed credential fields.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * Fields typed Any take a non-null value of any type, so readers must check and cast them before
 * use; lat and lon are Strings, not numbers.
 */
data class Customer(
    val avatar: String,
    val avatarSource: String,
    val birthday: Any,
    val company: Any,
    val createId: Any,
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
    val position: Any,
    val promptTone: String,
    val sex: Any,
    val token: String,
    val updateId: Any,
    val updateTime: String
)
