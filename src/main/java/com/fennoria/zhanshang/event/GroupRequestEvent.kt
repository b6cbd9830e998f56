package com.fennoria.zhanshang.event

/**
 * 请求群组成员
 *
 */
class GroupRequestEvent(// 群组
    var firendList: Map<String, String>
)
