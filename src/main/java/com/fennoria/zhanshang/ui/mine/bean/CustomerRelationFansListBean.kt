/*
 * Holds one page of fans records with total, page and size counts.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class CustomerRelationFansListBean(
    val records: List<FansListBean>,//记录
    val total: Int,
    val pages: Int,
    val size: Int
)
