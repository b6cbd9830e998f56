/*
 * Network layer for the image-details screen. Each method takes a call from
 * Api.getInstance().mService, applies RxSchedulers.io_main() through compose, and subscribes the
 * caller's RxObserver. Results and errors therefore reach the presenter only through that
 * observer, and nothing is stored between calls.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.fennoria.zhanshang.ui.mine.bean.CommentList
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class ImageDetailsModel : BaseModel(){
    /**
     * The id is passed into the service call unchanged.
     */
    fun recommendDetails(id: String, observer: RxObserver<ImageDetailsBean>){
        Api.getInstance().mService.recommendDetails(id)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
    fun recommendComment(map: Map<String, String>, observer: RxObserver<CommentList>){
        Api.getInstance().mService.recommendComment(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
    /**
     * The body is sent exactly as the presenter built it, and this class never inspects it.
     */
    fun pushComment(requestBody: RequestBody, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.pushComment(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * 关注
     */
    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.attentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * 取消关注
     */
    fun cancelAttentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.cancelAttentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
