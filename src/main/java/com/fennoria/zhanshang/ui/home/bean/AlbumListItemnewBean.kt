/*
 * Has the same fields as AlbumListItemBean, but as a separate type neither can be assigned to the
 * other.
 */
package com.fennoria.zhanshang.ui.home.bean

data class AlbumListItemnewBean(
    val createId: Int,
    val id: Int,
    val imageNum: Int,
    var name: String,
    val pathImage: String,
    val isDefault:Int
)
