package com.fennoria.zhanshang.event

/**
 * 更多展开
 *
 */
class RefreshMoreItemEvent(// 动态消息id
    var type: Int, // 更多按钮展开关闭
    var isRefresh: Boolean
)
