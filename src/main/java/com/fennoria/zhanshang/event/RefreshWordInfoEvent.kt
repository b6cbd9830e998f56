package com.fennoria.zhanshang.event

/**
 * 刷新用户关注视图
 *
 */
class RefreshWordInfoEvent(// 视频id
    var mId: Int
)
