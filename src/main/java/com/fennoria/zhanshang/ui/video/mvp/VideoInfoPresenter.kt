/*
 * Forwards video-screen actions from the view to VideoInfoModel and reports results back through
 * VideoInfoView callbacks. Each method first checks vmNotNull() and returns silently if that
 * fails. It then passes an RxObserver whose Disposable goes to addRxManager, so the base presenter
 * keeps track of the subscription. On success, most methods call the view back with the index the
 * caller supplied, which lets the view tell which item the result belongs to. Failures go to
 * showErrorMsg, except in videoList. The view and model are set once in init, before any method
 * can run.
 */
package com.fennoria.zhanshang.ui.video.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.util.UserBiz
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver

import io.reactivex.disposables.Disposable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class VideoInfoPresenter(infoView: VideoInfoView) : BasePresenter<VideoInfoView, VideoInfoModel>(){

    init {
        super.setVM(infoView,VideoInfoModel())
    }


    fun videoList(map : Map<String,String>){
        if (!vmNotNull())
            return
        mModel.videoList(map,object : RxObserver<VideoListBean>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onSuccess(bean: VideoListBean) {
                mView.videoListSuc(bean)
            }

            // onError is left empty, so a failed list load reaches neither showErrorMsg nor any
            // view callback from this presenter.
            override fun onError(msg: String) {
            }

        })
    }

    /**
     * index is not sent with the request; it is only echoed to likeVideoSuc once the call
     * succeeds.
     */
    fun likeVideo(map : JSONObject,index : Int){
        if (!vmNotNull())
            return
        mModel.likeVideo(map,object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            override fun onSuccess(bean: JsonElement) {
                mView.likeVideoSuc(index)
            }
        })
    }

    fun unLikeVideo(map : JSONObject,index : Int){
        if (!vmNotNull())
            return
        mModel.unLikeVideo(map,object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            override fun onSuccess(bean: JsonElement) {
                mView.unLikeVideoSuc(index)
            }
        })
    }



    /**
     * isDoubleClick is not sent either; it is passed through unchanged to collectVideoSuc together
     * with index.
     */
    fun collectVideo(map : JSONObject,index : Int,isDoubleClick : Boolean){
        if (!vmNotNull())
            return
        mModel.collectVideo(map,object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            override fun onSuccess(bean: JsonElement) {
                mView.collectVideoSuc(index,isDoubleClick)
            }
        })
    }

    fun unCollectVideo(map : JSONObject,index : Int){
        if (!vmNotNull())
            return
        mModel.unCollectVideo(map,object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            override fun onSuccess(bean: JsonElement) {
                mView.unCollectVideoSuc(index)
            }

        })
    }

    /**
     * jsonObject is JSON text, not a JSONObject. It is wrapped as-is into a request body with the
     * application/json UTF-8 media type.
     */
    fun attentionUsers(
        jsonObject: String,
        index: Int
    ) {
        // The body is built before the vmNotNull check, so it is created even when the method then
        // returns early.
        val requestBody = RequestBody.create(
            MediaType.get("application/json;charset=UTF-8"),
            jsonObject
        )
        if (!vmNotNull())
            return
        mModel.attentionUsers(requestBody, object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            override fun onSuccess(bean: JsonElement) {
                mView.attentionUsersSuc(index)
            }
        })
    }

    fun cancelAttentionUsers(
        jsonObject: String,
        index: Int
    ){
        val requestBody = RequestBody.create(
            MediaType.get("application/json;charset=UTF-8"),
            jsonObject
        )
        if (!vmNotNull())
            return
        mModel.cancelAttentionUsers(requestBody, object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            override fun onSuccess(bean: JsonElement) {
                mView.cancelAttentionUsersSuc(index)
            }
        })
    }

    /**
     * Unlike the other methods, this one takes no index and has no view callback.
     */
    fun usedVideoAdd(
        jsonObject: String
    ){
        // Returns before building anything when UserBiz reports no logged-in user, so usage is
        // only sent for logged-in users.
        if(!UserBiz.loginStatus()){
            return
        }
        val requestBody = RequestBody.create(
            MediaType.get("application/json;charset=UTF-8"),
            jsonObject
        )
        if (!vmNotNull())
            return
        mModel.usedVideoAdd(requestBody, object : RxObserver<JsonElement>(){
            override fun onDisposable(d: Disposable) {
                addRxManager(d)
            }

            override fun onError(msg: String) {
                showErrorMsg(msg)
            }

            // The success result is ignored, so the view gets no notification when the call
            // succeeds.
            override fun onSuccess(bean: JsonElement) {

            }
        })
    }


}
