/*
 * Immutable value holder for one staff entry, with its ids, name, phone, avatar fields, position
 * and an integer sort key.
 */
package com.fennoria.zhanshang.ui.home.bean

data class CompanyStaffRecordBean(
    val customerExhibitorId: Int,
    val id: Int,
    val name: String,
    val phone: String,
    val avatar: String,
    val avatarSource: String,
    val autograph: String,
    val position: String,
    val sort : Int
)
