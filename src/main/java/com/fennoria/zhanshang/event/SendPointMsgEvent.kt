package com.fennoria.zhanshang.event

/**
 * 观点圈消息发布成功事件
 *
 */
class SendPointMsgEvent(val isPublish: Boolean)
