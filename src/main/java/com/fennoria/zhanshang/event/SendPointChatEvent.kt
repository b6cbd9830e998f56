package com.fennoria.zhanshang.event

/**
 * 发布图文
 *
 */
class SendPointChatEvent(val isPublish: Boolean)
