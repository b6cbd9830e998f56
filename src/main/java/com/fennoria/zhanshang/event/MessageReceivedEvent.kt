package com.fennoria.zhanshang.event

/**
 * 页面刷新Event
 *
 */
class MessageReceivedEvent(
    val userName: String = ""
)
