package com.fennoria.zhanshang.event

/**
 * 登录成功
 *
 */
class LoginSucEvent
