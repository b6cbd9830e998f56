/*
 * One album entry with ids, image count, image path and a renamable name.
 */
package com.fennoria.zhanshang.ui.home.bean

data class AlbumListItemBean(
    val createId: Int,
    val id: Int,
    val imageNum: Int,
    var name: String,
    val pathImage: String,
    val isDefault:Int
)
