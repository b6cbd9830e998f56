package com.fennoria.zhanshang.event

/**
 * 亲友添加成功
 *
 */
class RelativesSucEvent
