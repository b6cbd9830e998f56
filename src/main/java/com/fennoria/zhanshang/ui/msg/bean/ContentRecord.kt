package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

// 包含了图片的实体
// 用于传递图片显示的实体
data class ContentRecord(
        val id: Int,
        val pathImage: String,
        val periodicalId: Int,
        val sort: Int
): Serializable
