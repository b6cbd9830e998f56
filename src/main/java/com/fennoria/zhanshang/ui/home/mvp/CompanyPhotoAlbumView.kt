/*
 * Callbacks the album presenter calls on success. Several take an extra argument taken from the
 * request, such as the page, the new name or the list position.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.AlbumListBean
import com.fennoria.zhanshang.ui.home.bean.AlbumPhotoBean
import com.yang.base.mvp.BaseView

interface CompanyPhotoAlbumView : BaseView {
    fun getAlbumListSuc(albumListBean: AlbumListBean)
    fun getAlbumPhotoListSuc(albumPhotoBean: AlbumPhotoBean, tempPage : Int)
    fun addImageSuc(jsonElement: JsonElement)
    fun modifyAlbumName(jsonElement: JsonElement, name: String)
    fun deleteAlbumPhotoSuc(jsonElement: JsonElement)
    fun deleteAlbumSuc(jsonElement: JsonElement, position: Int)
}
