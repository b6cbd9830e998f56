/*
 * Request layer for the send-news screen: music list, file upload, posting a dynamic, top genres
 * and short-video categories. Each method takes a call from mService, applies
 * RxSchedulers.io_main() through compose, and subscribes the caller's observer.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.MusicBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody
import org.json.JSONObject

class SendNewsModel : BaseModel() {
    fun musicList(observer: RxObserver<MusicBean>) {
        Api.getInstance().mService.musicList()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The upload reply reaches the observer as a plain String.
     */
    fun upload(requestBody: RequestBody, observer: RxObserver<String>) {
        Api.getInstance().mService.upload(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * RequestBodyUtils.getRequestBody turns the JSONObject into a body, which is sent with
     * addDynamic, so callers never build a RequestBody themselves.
     */
    fun pushVideo(map: JSONObject, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.addDynamic(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun getTopGenreBean(observer: RxObserver<TopGenreBean>) {
        Api.getInstance().mService.getTopGenre()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The observer receives a List of HomeShortVideoBean rather than a single wrapper bean.
     */
    fun getShortVideoClassify(observer: RxObserver<List<HomeShortVideoBean>>) {
        Api.getInstance().mService.getShortVideoClassify()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
