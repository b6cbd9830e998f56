/*
 * Holds one page of content records with paging numbers: current page, page size, page count and
 * total.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QikanContentBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<ContentRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
) : Serializable
