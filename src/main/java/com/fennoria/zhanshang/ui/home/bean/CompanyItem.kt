/*
 * Describes one company entry: contact details, province, city and area as numeric codes, a
 * status, and review fields such as checkTime and failReason.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * Fields typed Any accept a value of any type, so code reading them must check or cast the value
 * at runtime.
 */
data class CompanyItem(
    val address: String,
    val area: Int,
    val brandId: Int,
    val checkTime: String,
    val city: Int,
    val contactsEmail: String,
    val contactsName: String,
    val contactsPhone: String,
    val createId: Any,
    val createTime: Any,
    val customerId: Int,
    val description: String,
    val exhibitorImages: Any,
    val exhibitorLicenseUrl: Any,
    val failReason: String,
    val id: Int,
    val inviteCode: Any,
    val inviteMemberId: Any,
    val isDelete: Int,
    val name: String,
    val period: Int,
    val picUrl: String,
    val province: Int,
    val status: Int,
    val updateId: Int,
    val updateTime: String
)
