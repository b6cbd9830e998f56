/*
 * Pairs an unread count with a list of banner entries, each holding title, image and link.
 */
package com.fennoria.zhanshang.ui.home.bean

data class MainBannerBean(
    val unReadCount: Int,
    val upper: List<Upper>
) {
    data class Upper(
        val hrefUrl: String,
        val id: Int,
        val imgUrl: String,
        val title: String
    )
}
