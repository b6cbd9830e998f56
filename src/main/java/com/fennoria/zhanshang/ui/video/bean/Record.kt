/*
 * Holds one video record's fields as mutable properties. Serializable lets a whole record,
 * together with its comments and likes lists, go through Java object serialization.
 */
package com.fennoria.zhanshang.ui.video.bean

import com.fennoria.zhanshang.ui.mine.bean.Comment
import java.io.Serializable

/**
 * Generated equals, hashCode and copy cover every constructor property, so flipping isSelected
 * changes a record's equality and hash.
 */
data class Record(
    var avatar: String,
    var commentCount: Int,
    var comments: List<Comment>,
    var content: String,
    var coverPhoto: String,
    var createTime: String,
    var failReason: Any,
    var genreId: String,
    var genreNames: String,
    var id: Int,
    var isFollow: Int,
    var isLike: Int,
    var likeNum: Int,
    var likes: List<Like>,
    var musicId: String,
    var musicName: String,
    var createId: Int,
    var exhibitorId: Int,
    var storeId: Int,
    var nickName: String,
    var status: Int,
    var playNum: Int,
    var title: String,
    var type: Int,
    var isCollect: Int,
    var collectNum: Int,
    var isExhibitor: Int,
    var url: String,
    var isSelected: Boolean
): Serializable
