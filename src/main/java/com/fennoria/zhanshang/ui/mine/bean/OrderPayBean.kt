/*
 * Immutable value whose price nests an OrderPrice, so equality also compares that price.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class OrderPayBean(
    val orderId: Int,
    val productId: String,
    val needPay: Boolean,
    val price: OrderPrice
)
