/*
 * Wraps one page of CompanyItem records with its paging counters: current, size, pages and total.
 */
package com.fennoria.zhanshang.ui.home.bean

data class CompanyBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<CompanyItem>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
