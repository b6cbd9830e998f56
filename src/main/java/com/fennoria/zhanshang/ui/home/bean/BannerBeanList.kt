/*
 * One page of BannerRecord items plus paging counters, with the same shape as AlbumPhotoBean.
 */
package com.fennoria.zhanshang.ui.home.bean

data class BannerBeanList(
    val current: Int,
    val hitCount: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: List<BannerRecord>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
