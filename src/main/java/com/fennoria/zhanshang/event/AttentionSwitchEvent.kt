package com.fennoria.zhanshang.event

/**
 * 关注切换TabEvent
 *
 */
class AttentionSwitchEvent(//从哪跳转过来
    val index: Int
)
