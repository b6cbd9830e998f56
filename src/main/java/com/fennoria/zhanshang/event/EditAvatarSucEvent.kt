package com.fennoria.zhanshang.event

/**
 * 修改头像成功，携带服务器返回内容
 *
 */
class EditAvatarSucEvent(val result: String)
