/*
 * Pairs the imageResuorce Int with two strings, and is Serializable.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable

data class VideoItemListBean(
    val imageResuorce: Int,
    val text1: String,
    val text2: String
) : Serializable
