/*
 * Holds one image post's sixteen fields as an immutable data class, so equals, hashCode and copy
 * cover every property, including imgs.
 */
package com.fennoria.zhanshang.ui.home.bean

data class ImageDetailsBeanBody(
    val checkStatus: String,
    val cid: Int,
    val cimg: String,
    val cname: String,
    val shareUrl: String,
    val content: String,
    val createTime: String,
    val isConcern: String,
    val id: Int,
    val imgs: List<String>,
    val imgsType: String,
    val isLike: Int,
    val is_self: String,
    val likeCount: String,
    val type: String,
    val viewCount: Int
)
