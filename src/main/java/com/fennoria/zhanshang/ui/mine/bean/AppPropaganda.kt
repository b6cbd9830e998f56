/*
 * A response with a status code, a success text and the announcement message.
 */
package com.fennoria.zhanshang.ui.mine.bean

data class AppPropaganda(
    val code: Int,
    val succeed: String,
    val message: String//公告内容
)
