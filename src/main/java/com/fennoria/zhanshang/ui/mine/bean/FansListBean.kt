/*
 * Holds one user entry as an immutable record whose fields are all non-null, so every value must
 * be present when it is built.
 */
package com.fennoria.zhanshang.ui.mine.bean

/**
 * As a data class, equality compares every field, so two entries with the same id but different
 * tokens are unequal.
 */
data class FansListBean(
    val avatar: String,
    val isFollow: Boolean,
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
    val exhibitorId: Int,
    val storeId: Int,
    val updateTime: String
)
