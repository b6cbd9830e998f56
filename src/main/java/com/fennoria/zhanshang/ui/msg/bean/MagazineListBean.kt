package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

/**
 * Description: 杂志列表结果
 */
data class MagazineListBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<MagazineRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
): Serializable
