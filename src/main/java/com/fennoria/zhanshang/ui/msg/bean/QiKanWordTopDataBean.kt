/*
 * Immutable article with its content, path, title and nested share info, which is also
 * Serializable.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanWordTopDataBean(
    val articleContent: String,
    val articlePath: String,
    val title: String,
    val id: Int,
    val createTime: String,
    val shareInfo: ShareInfoBean
) : Serializable
