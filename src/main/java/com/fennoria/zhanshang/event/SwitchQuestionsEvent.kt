package com.fennoria.zhanshang.event

/**
 * 切换拍摄的问题列表
 *
 */
class SwitchQuestionsEvent(//从哪跳转过来
    val genreId: Int
)
