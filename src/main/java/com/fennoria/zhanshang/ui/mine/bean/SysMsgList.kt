/*
 * One page of SysMsg records with paging data: current page, page size, total count and page
 * count.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class SysMsgList(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<SysMsg>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
