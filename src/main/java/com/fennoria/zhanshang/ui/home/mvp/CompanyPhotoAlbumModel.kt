/*
 * Model for a company's photo albums. Each method starts one call on Api's service, composes it
 * with RxSchedulers.io_main() and subscribes the observer it was given. Except for getAlbumList,
 * every method takes an already built RequestBody, so the presenter owns the payload format and
 * this class only routes it to the service.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.AlbumListNewBean
import com.fennoria.zhanshang.ui.home.bean.AlbumPhotoBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

import okhttp3.RequestBody

class CompanyPhotoAlbumModel : BaseModel() {
    /**
     * 相册列表
     */
    fun getAlbumList(customerId: Int, observer: RxObserver<AlbumListNewBean>) {
        // customerId is sent together with the fixed arguments 1 and 10, so callers of this method
        // cannot choose other values for them.
        Api.getInstance().mService.getAlbumList(customerId, 1, 10).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 访问相册
     */
    fun getAlbumPhotoList(requestBody: RequestBody, observer: RxObserver<AlbumPhotoBean>) {
        Api.getInstance().mService.getAlbumPhotoList(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 上传相册
     */
    fun addImage(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        // Like the other write calls below, the reply is passed on as an untyped JsonElement
        // rather than a bean, leaving its interpretation to the view.
        Api.getInstance().mService.addImage(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 修改相册名称
     */
    fun modifyAlbumName(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.modifyAlbumName(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 删除相册图片
     */
    fun deleteAlbumPhoto(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.deleteAlbumPhoto(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 删除相册
     */
    fun deleteAlbum(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.modifyAlbumName(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

}
