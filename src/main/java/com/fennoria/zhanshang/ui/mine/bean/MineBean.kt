package com.fennoria.zhanshang.ui.mine.bean

/**
 *  “我的”页面信息
 */
data class MineBean(
    val body: MineBeanBody
)
