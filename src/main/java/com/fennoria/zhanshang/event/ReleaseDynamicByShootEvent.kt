package com.fennoria.zhanshang.event

/**
 * 拍摄后返回给发布动态使用
 *
 */
class ReleaseDynamicByShootEvent(// 地址
    var url: List<String>, // 是否是照片
    var isPhoto: Boolean
)
