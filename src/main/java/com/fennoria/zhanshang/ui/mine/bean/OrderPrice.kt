/*
 * Immutable value nested in OrderPayBean: an amount, an Int period and description text.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class OrderPrice(
    val amount: Double,
    val period: Int,
    val desc: String
)
