package com.fennoria.zhanshang.event

/**
 * 展示页面关注/取消关注视图刷新
 *
 */
class VideoRefreshOperationEvent(// 标识
    var type: Int,
    var isFollow: Boolean
)
