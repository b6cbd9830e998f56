package com.fennoria.zhanshang.event

/**
 * 商家积分商品兑换成功
 *
 */
class IntegralGoodsExchangeEvent
