/*
 * Holds one dynamic post with its author, media, counts, likes and comments; isCollect,
 * collectNum, playNum and isSelected are var, so they can change on an existing instance.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class DynamicItem(
    val avatar: String,
    val commentCount: Int,
    val comments: List<Comment>,
    val content: String,
    val createTime: String,
    val createId: Int,
    val failReason: Any,
    val genreId: Any,
    val genreNames: String,
    val id: Int,
    val isFollow: Int,
    val isLike: Int,
    var isCollect: Int,
    val likeNum: Int,
    var collectNum: Int,
    var playNum: Int,
    val likes: List<Like>,
    val musicId: Any,
    val musicName: String,
    val nickName: String,
    val status: Int,
    val title: Any,
    val type: Int,
    val url: String,
    val urlSource: String,
    var isSelected:Boolean,
    val coverPhoto:String,
    val releaseType:Int,
    val releaseIcon:Int
)
