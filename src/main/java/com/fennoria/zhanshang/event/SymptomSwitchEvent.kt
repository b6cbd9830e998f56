package com.fennoria.zhanshang.event

/**
 * 切换拍摄的图片类型
 *
 */
class SymptomSwitchEvent(//类型
    val type: String, //位置
    val positionId: String
)
