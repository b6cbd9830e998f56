/*
 * Describes one video entry: cover, path, title, id, creation time and nested share info.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class QiKanVideoTopDataBean(
    val videoCover: String,
    val videoPath: String,
    val title: String,
    val id: Int,
    val createTime: String,
    val shareInfo: ShareInfoBean,
) : Serializable
