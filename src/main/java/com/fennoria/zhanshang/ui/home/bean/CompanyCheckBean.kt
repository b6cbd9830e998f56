/*
 * Links a customer to an exhibitor together with the boolean result of a check.
 */
package com.fennoria.zhanshang.ui.home.bean

data class CompanyCheckBean(
    val customerId: Int,
    val exhibitorId: Int,
    val checkResult: Boolean //true成功  false失败
)
