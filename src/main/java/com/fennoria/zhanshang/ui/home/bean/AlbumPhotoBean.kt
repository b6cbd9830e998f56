/*
 * One page of album photos, with records holding the items and current, pages, size and total
 * describing the paging.
 */
package com.fennoria.zhanshang.ui.home.bean

data class AlbumPhotoBean(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<AlbumPhotoRecordBean>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
