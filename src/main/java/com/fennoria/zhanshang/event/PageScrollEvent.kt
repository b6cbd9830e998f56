package com.fennoria.zhanshang.event

/**
 * 视频详情页粘性
 *
 */
class PageScrollEvent(//从哪跳转过来
    val index: Int
)
