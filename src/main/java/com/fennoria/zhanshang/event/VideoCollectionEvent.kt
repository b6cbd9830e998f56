package com.fennoria.zhanshang.event

import java.util.ArrayList

/**
 * 视频收藏状态变化
 */
class VideoCollectionEvent(// 加入视频id
    val videoIds: ArrayList<Int>, val isCollect: Int
)
