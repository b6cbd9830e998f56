package com.fennoria.zhanshang.event

/**
 * 设置客服地址成功
 *
 */
class CustomerAddressSetEvent
