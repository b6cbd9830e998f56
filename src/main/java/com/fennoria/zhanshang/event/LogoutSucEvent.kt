package com.fennoria.zhanshang.event

/**
 * 登出成功
 *
 */
class LogoutSucEvent
