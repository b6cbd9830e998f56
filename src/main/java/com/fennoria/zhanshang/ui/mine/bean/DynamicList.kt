/*
 * Holds one page of dynamic records, with paging counts and search flags.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class DynamicList(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<DynamicItem>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
