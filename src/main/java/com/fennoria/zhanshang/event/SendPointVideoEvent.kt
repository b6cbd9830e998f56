package com.fennoria.zhanshang.event

/**
 * 发布视频
 *
 */
class SendPointVideoEvent(val isPublish: Boolean)
