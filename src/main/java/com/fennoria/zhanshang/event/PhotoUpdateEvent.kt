package com.fennoria.zhanshang.event

/**
 * 上传图片成功
 */
class PhotoUpdateEvent
