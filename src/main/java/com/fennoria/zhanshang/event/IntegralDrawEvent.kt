package com.fennoria.zhanshang.event

/**
 * 积分抽奖后刷新积分
 *
 */
class IntegralDrawEvent
