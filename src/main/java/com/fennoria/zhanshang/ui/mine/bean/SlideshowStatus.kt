/*
 * Immutable value made Serializable so Java serialization can write and restore all four fields.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

data class SlideshowStatus(
    val slideshowId: Int,
    val expireTime: String,
    val hasSlideshow: Boolean,
    val slideshowStatus:Int
):Serializable
