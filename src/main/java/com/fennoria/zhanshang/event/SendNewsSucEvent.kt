package com.fennoria.zhanshang.event

/**
 * 发布新闻成功
 *
 */
class SendNewsSucEvent
