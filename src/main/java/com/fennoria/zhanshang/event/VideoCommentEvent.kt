package com.fennoria.zhanshang.event

/**
 * 评论发布
 *
 */
class VideoCommentEvent(
    val videoId: String
)
