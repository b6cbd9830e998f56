package com.fennoria.zhanshang.event

/**
 * 动态发布成功
 *
 */
class DynamicReleaseEvent
