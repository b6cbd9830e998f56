/*
 * Holds one page of Record entries together with its paging counters; the whole object is
 * Java-serializable.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class PeriodicalOfficeListBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any?>,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
) : Serializable
