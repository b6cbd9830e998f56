package com.fennoria.zhanshang.event

/**
 * 动态置顶
 *
 */
class DynamicTopEvent
