/*
 * A saved address with its contact name and phone, plus province, city and area given both as
 * names and as numeric ids.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

data class AddressBean(
    val id: Int,
    val address: String,
    val provinceName: String,
    val cityName: String,
    val areaName: String,
    val contactsName: String,
    val contactsPhone: String,
    val area: Int,
    val city: Int,
    val province: Int,
    val customerId: Int,
) : Serializable
