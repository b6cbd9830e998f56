package com.fennoria.zhanshang.event

/**
 * 广告点击
 *
 */
class ReNerClickSucEvent(// 类型 1开屏 2翻新 3底部
    val type: Int
)
