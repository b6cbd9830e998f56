package com.fennoria.zhanshang.event

/**
 * 设置底部消息数量Event
 *
 */
class SetMessageNumEvent(// 消息数量
    val num: Int
)
