/*
 * Pairs a title and an Int image value with a fixed selected flag.
 */
package com.fennoria.zhanshang.ui.home.bean

class FriendTypeBean(
    val title: String,
    val isSelect: Boolean,
    val image: Int
) {

}
