package com.fennoria.zhanshang.event

/**
 * 添加提醒成功
 *
 */
class AddRemindSucEvent
