/*
 * Holds one page of AttentionBean records, with total, pages and size counters alongside it.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class AttentionBeanList(
    val records: List<AttentionBean>,
    val total: Int,
    val pages: Int,
    val size: Int
)
