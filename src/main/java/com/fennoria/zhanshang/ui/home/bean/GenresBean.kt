/*
 * Mutable paging wrapper: one page of Record entries with page number, size and totals.
 */
package com.fennoria.zhanshang.ui.home.bean

data class GenresBean(
    var current: Int,
    var hitCount: Boolean,
    var orders: List<Any>,
    var pages: Int,
    var records: List<Record>,
    var searchCount: Boolean,
    var size: Int,
    var total: Int
)
