/*
 * Presenter for the company photo album screens. Each method returns at once unless vmNotNull() is
 * true; otherwise it builds its request and calls the matching CompanyPhotoAlbumModel method. The
 * RxObserver it passes hands its Disposable to addRxManager and forwards success or failure to
 * CompanyPhotoAlbumView. Apart from getAlbumList, requests are JSON bodies built here with
 * org.json and sent as application/json in UTF-8, and all but deleteAlbum add the token read from
 * MyApp. Several methods pass one of their own arguments back with the result, such as the page,
 * the new name or the list position.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.home.bean.AlbumListNewBean
import com.fennoria.zhanshang.ui.home.bean.AlbumPhotoBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver

import io.reactivex.disposables.Disposable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CompanyPhotoAlbumPresent(view: CompanyPhotoAlbumView) : BasePresenter<CompanyPhotoAlbumView, CompanyPhotoAlbumModel>() {
    init {
        super.setVM(view, CompanyPhotoAlbumModel())
    }

    /**
     * 相册列表
     */
    fun getAlbumList(customerId: Int) {
        if (vmNotNull()) {
            mModel.getAlbumList(customerId, object : RxObserver<AlbumListNewBean>() {
                override fun onDisposable(d: Disposable?) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(t: AlbumListNewBean) {
                    dismissDialog()
                    // Only the records field of the reply reaches the view, not the whole
                    // AlbumListNewBean.
                    mView.getAlbumListSuc(t.records)
                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 商家访问相册
     */
    fun getAlbumPhotoList(id: String, limit: Int, page: Int) {
        if (vmNotNull()) {
            // For example, id "8", limit 20 and page 2 give
            // {"id":"8","limit":20,"page":2,"token":...}; id stays a JSON string because the
            // parameter is a String.
            val jsonObject = JSONObject()
            jsonObject.put("id", id)
            jsonObject.put("limit", limit)
            jsonObject.put("page", page)
            // The token is read from MyApp at the moment of the call, so the body carries whatever
            // token is current then.
            jsonObject.put("token", MyApp.getIns().token)

            val mediaType = MediaType.get("application/json;charset=UTF-8")
            // RequestBody.create encodes the text with the charset named in the media type, here
            // UTF-8.
            val requestBody = RequestBody.create(mediaType, jsonObject.toString())

            mModel.getAlbumPhotoList(requestBody, object : RxObserver<AlbumPhotoBean>() {
                override fun onDisposable(d: Disposable?) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(t: AlbumPhotoBean) {
                    dismissDialog()
                    // page is passed back with the result so the view knows which page this reply
                    // answers.
                    mView.getAlbumPhotoListSuc(t, page)
                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 上传相册
     */
    fun addImage(albumId: Int, imageList : ArrayList<String>) {
        if (vmNotNull()) {
            val map : MutableMap<String, Any> = HashMap()
            map["id"] = albumId
            // toTypedArray turns the list into an array, which JSONObject wraps as a JSON array,
            // so two paths give "pathImage":["a","b"] rather than a single string.
            map["pathImage"] = imageList.toTypedArray()
            map["token"] = MyApp.getIns().token
            // map.toMap() hands JSONObject a copy of the entries; key order follows the HashMap
            // and is not fixed.
            val jsonObject = JSONObject(map.toMap())

            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val requestBody = RequestBody.create(mediaType, jsonObject.toString())

            mModel.addImage(requestBody, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable?) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(t: JsonElement) {
                    dismissDialog()
                    mView.addImageSuc(t)
                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 删除相册图片
     */
    fun deleteAlbumPhoto(ids: ArrayList<Int>) {
        if (vmNotNull()) {
            val map : MutableMap<String, Any> = HashMap()
            // For example, ids [3, 5] becomes "ids":[3,5] in the body, as JSON numbers rather than
            // strings, because the Int elements are wrapped as numbers.
            map["ids"] = ids.toTypedArray()
            map["token"] = MyApp.getIns().token
            val jsonObject = JSONObject(map.toMap())

            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val requestBody = RequestBody.create(mediaType, jsonObject.toString())

            mModel.deleteAlbumPhoto(requestBody, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable?) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(t: JsonElement) {
                    dismissDialog()
                    mView.deleteAlbumPhotoSuc(t)
                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 修改相册名称
     */
    fun modifyAlbumName(id : String, name: String, status : Int) {
        if (vmNotNull()) {
            val jsonObject = JSONObject()
            // id is a String parameter here, so it goes out as a JSON string, while deleteAlbum
            // sends its id as a number.
            jsonObject.put("id",id)
            jsonObject.put("name", name)
            jsonObject.put("status",status)
            jsonObject.put("token",MyApp.getIns().token)

            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val requestBody = RequestBody.create(mediaType, jsonObject.toString())

            mModel.modifyAlbumName(requestBody, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable?) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(t: JsonElement) {
                    dismissDialog()
                    // name is handed back so the view can show the new album name without reading
                    // it from the reply.
                    mView.modifyAlbumName(t, name)
                }

                override fun onError(msg: String?) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * 删除相册
     */
    fun deleteAlbum(id: Int, name: String, status: Int, position: Int) {
        if (vmNotNull()) {
            val jsonObject = JSONObject()
            jsonObject.put("id", id)
            jsonObject.put("name", name)
            jsonObject.put("status", status)

            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val requestBody = RequestBody.create(mediaType, jsonObject.toString())

            mModel.deleteAlbum(requestBody, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable?) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(t: JsonElement) {
                    dismissDialog()
                    // position is passed back so the view can remove the album at that list index
                    // once the server accepts the delete.
                    mView.deleteAlbumSuc(t, position)
                }

                override fun onError(msg: String?) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }
}
