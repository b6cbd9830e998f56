package com.fennoria.zhanshang.event

/**
 * 刷新动态列表
 *
 */
class RefreshDynamicEvent
