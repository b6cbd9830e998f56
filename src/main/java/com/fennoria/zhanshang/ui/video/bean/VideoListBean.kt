/*
 * Wraps a list of Record items with several counts and flags; equality and copy span every field.
 */
package com.fennoria.zhanshang.ui.video.bean

data class VideoListBean(
    var current: Int,
    var hitCount: Boolean,
    var orders: List<Any>,
    var pages: Int,
    var records: List<Record>,
    var searchCount: Boolean,
    var size: Int,
    var playNum: Int,
    var total: Int
)
