/*
 * Wraps PhotoItem records with counts and flags; the elements of orders are untyped, as List<Any>.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class PhotoBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<PhotoItem>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
