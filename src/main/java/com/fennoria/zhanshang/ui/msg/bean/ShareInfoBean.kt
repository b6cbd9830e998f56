package com.fennoria.zhanshang.ui.msg.bean

/**
 * All five fields are non-null strings; declares no Serializable, unlike the other beans.
 */
data class ShareInfoBean(
    val sharePicPath: String,
    val shareTitle: String,
    val shareLink: String,
    val shareDesc: String,
    val sharePath: String
)
