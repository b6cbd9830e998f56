package com.fennoria.zhanshang.event

/**
 * 切换拍摄的图片类型
 *
 */
class SwitchCategoryEvent(//从哪跳转过来
    val type: String, //图片
    val img: String
)
