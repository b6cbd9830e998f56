package com.fennoria.zhanshang.event

/**
 * 是否显示底部TabEvent
 *
 */
class BottomIsShowEvent(//是否显示
    val statue: Int
)
