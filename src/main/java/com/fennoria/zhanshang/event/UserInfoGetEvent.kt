package com.fennoria.zhanshang.event

/**
 * 获取用户信息
 *
 */
class UserInfoGetEvent
