package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

/**
 * All five fields are non-null strings; declares Serializable, like the other beans.
 */
data class ShareInfoBean(
    val sharePicPath: String,
    val shareTitle: String,
    val shareLink: String,
    val shareDesc: String,
    val sharePath: String
) : Serializable
