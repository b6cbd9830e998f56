/*
 * Immutable data class pairing a BannerRecord with an integer showNum.
 */
package com.fennoria.zhanshang.ui.home.bean

data class Slideshow(
    val showNum: Int,
    val slideshow: BannerRecord
)
