/*
 * Immutable value pairing a list of OrderBean records with three integer counts.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class OrderBeanList(
    val records: List<OrderBean>,
    val total: Int,
    val pages: Int,
    val size: Int
)
