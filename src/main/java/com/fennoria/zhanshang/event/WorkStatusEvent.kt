package com.fennoria.zhanshang.event

/**
 * 聊天页接收系统重启广播刷新Event
 *
 */
class WorkStatusEvent
