package com.fennoria.zhanshang.event

/**
 * 主页面的Event
 *
 */
class MainMessageEvent(// 0.刷新tab的个数 1.刷新常驻Dialog 2.刷新公告Dialog
    val tab: Int,
    val isDialog: Boolean
)
