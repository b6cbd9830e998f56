package com.fennoria.zhanshang.event

/**
 * 更改会员信息成功
 *
 */
class EditUserInfoSucEvent(val userInfo: String)
