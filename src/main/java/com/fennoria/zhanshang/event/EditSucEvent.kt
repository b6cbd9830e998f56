package com.fennoria.zhanshang.event

/**
 * 保存内容成功
 *
 */
class EditSucEvent(val content: String, val view: Int, val key: String)
