package com.fennoria.zhanshang.event

/**
 * 校验支付成功了，关掉弹窗
 *
 */
class TypeSelectEvent
