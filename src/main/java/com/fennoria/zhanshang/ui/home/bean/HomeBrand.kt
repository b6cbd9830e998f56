/*
 * Brand entry whose isSelect sits outside the constructor, so equals ignores it.
 */
package com.fennoria.zhanshang.ui.home.bean

data class HomeBrand(
    val id: Int, val name: String,
    val url: String
) {
    var isSelect: Boolean = false
}
