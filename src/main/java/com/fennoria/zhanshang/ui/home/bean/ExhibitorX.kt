/*
 * Holds one immutable, flat record of exhibitor fields as plain strings and integers, with no
 * logic of its own.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * As a data class it gets equals, hashCode, toString and copy from every property. No property has
 * a default or nullable type, so each must be given, and createId and createTime accept any
 * non-null value.
 */
data class ExhibitorX(
    val address: String,
    val area: Int,
    val brandId: Int,
    val brandName: String,
    val checkTime: String,
    val city: Int,
    val contactsEmail: String,
    val contactsName: String,
    val contactsPhone: String,
    val createId: Any,
    val createTime: Any,
    val customerId: Int,
    val description: String,
    val mainBusiness: String,
    val exhibitorImages: String,
    val exhibitorImagesSource: String,
    val exhibitorLicenseUrl: String,
    val failReason: String,
    val id: Int,
    val inviteCode: String,
    val inviteMemberId: String,
    val isDelete: Int,
    val name: String,
    val period: Int,
    val picUrl: String,
    val picUrlSource: String,
    val province: Int,
    val status: Int,
    val updateId: Int,
    val updateTime: String
)
