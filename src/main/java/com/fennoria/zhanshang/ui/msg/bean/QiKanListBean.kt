/*
 * Carries one page of Item records with the same paging counters as PeriodicalOfficeListBean.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanListBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any?>,
    val pages: Int,
    val records: List<Item>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
) : Serializable
