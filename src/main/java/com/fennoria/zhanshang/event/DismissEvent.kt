package com.fennoria.zhanshang.event

/**
 * 关闭群组页面Event
 *
 */
class DismissEvent
