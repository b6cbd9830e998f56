/*
 * Titled option with a mutable selection flag; as a plain class, not a data class, equality is by
 * identity.
 */
package com.fennoria.zhanshang.ui.mine.bean

class VideoPlayTypeBean (
    val title: String,
    var isSelect: Boolean,
)
