/*
 * Wraps the video-related calls of Api's service. Each method builds the request, applies the
 * RxSchedulers.io_main() transformer and subscribes the caller's RxObserver, so results come back
 * through that observer and not as a return value. The list and search calls take a string map as
 * query input. The like and collect calls take a JSONObject that RequestBodyUtils converts. The
 * follow and used-video calls take a RequestBody the caller has already built. Nothing is stored
 * between calls, and each call starts a new request.
 */
package com.fennoria.zhanshang.ui.video.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

import okhttp3.RequestBody

import org.json.JSONObject

class VideoInfoModel : BaseModel(){

    fun videoList(map : Map<String,String>,observer: RxObserver<VideoListBean>){
        Api.getInstance().mService.videoList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(observer)
    }

    fun likeVideo(map : JSONObject,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.likeVideo(RequestBodyUtils.getRequestBody(map))
                .compose(RxSchedulers.io_main())
                .subscribe(observer)
    }

    fun unLikeVideo(map : JSONObject,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.unLikeVideo(RequestBodyUtils.getRequestBody(map))
                .compose(RxSchedulers.io_main())
                .subscribe(observer)
    }

    fun collectVideo(map : JSONObject,observer: RxObserver<JsonElement>){
        // put changes the caller's JSONObject in place and overwrites any token key already in it.
        // The object passed in leaves this call with the current token added.
        map.put("token", MyApp.getIns().token)
        // Collecting a video goes through the service's collectDynamic endpoint, and uncollecting
        // goes through unCollectDynamic.
        Api.getInstance().mService.collectDynamic(RequestBodyUtils.getRequestBody(map))
                .compose(RxSchedulers.io_main())
                .subscribe(observer)
    }

    fun unCollectVideo(map : JSONObject,observer: RxObserver<JsonElement>){
        map.put("token", MyApp.getIns().token)
        Api.getInstance().mService.unCollectDynamic(RequestBodyUtils.getRequestBody(map))
                .compose(RxSchedulers.io_main())
                .subscribe(observer)
    }

    /**
     * Search returns the same VideoListBean type as videoList, so one observer type serves both.
     */
    fun search(map : Map<String,String>,observer: RxObserver<VideoListBean>){
        Api.getInstance().mService.search(map)
                .compose(RxSchedulers.io_main())
                .subscribe(observer)
    }

    /**
     * The body is sent unchanged. VideoInfoPresenter builds it from JSON text with a UTF-8 JSON
     * media type.
     */
    fun attentionUsers(
        requestBody: RequestBody,
        observer: RxObserver<JsonElement>
    ) {
        Api.getInstance().mService.attentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun cancelAttentionUsers(
        requestBody: RequestBody,
        observer: RxObserver<JsonElement>
    ) {
        Api.getInstance().mService.cancelAttentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun usedVideoAdd(
        requestBody: RequestBody,
        observer: RxObserver<JsonElement>
    ) {
        Api.getInstance().mService.usedVideoAdd(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

}
