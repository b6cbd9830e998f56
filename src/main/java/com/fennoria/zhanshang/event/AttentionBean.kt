package com.fennoria.zhanshang.event

/**
 * 关注出现更新时弹窗请求过来使用的实体
 *
 */
class AttentionBean(//从哪跳转过来
    val index: Int, val isCollect: Int
)
