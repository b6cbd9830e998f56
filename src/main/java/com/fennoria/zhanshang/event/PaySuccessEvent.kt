package com.fennoria.zhanshang.event

/**
 * 支付宝支付回调
 *
 */
class PaySuccessEvent
