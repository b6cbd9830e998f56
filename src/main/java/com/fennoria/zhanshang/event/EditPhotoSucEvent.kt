package com.fennoria.zhanshang.event

/**
 * 从图库选择图片成功，content 为图片地址
 *
 */
class EditPhotoSucEvent(val content: String)
