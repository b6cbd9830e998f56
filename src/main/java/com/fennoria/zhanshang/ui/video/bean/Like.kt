package com.fennoria.zhanshang.ui.video.bean

import java.io.Serializable

/**
 * 点赞用户信息
 *
 */
data class Like(
    var avatar: String,
    var createId: Int,
    var createTime: String,
    var likedId: Int,
    var nickName: String
) : Serializable
