/*
 * One album photo with two image paths; only isSelected can change after creation.
 */
package com.fennoria.zhanshang.ui.home.bean

data class AlbumPhotoRecordBean(
    val albumId: Int,
    val id: Int,
    val pathImage: String,
    val sourcePathImage: String,
    var isSelected :Boolean,
)
