/*
 * Issues the dynamic-feed, liked-video, collection, genre and delete requests on
 * Api.getInstance().mService for DynamicPresenter. Each is composed with RxSchedulers.io_main()
 * and its result is handed to the given observer. Nothing is added to the parameters, not even a
 * token, so every request field comes from the caller's map or JSON.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import org.json.JSONObject

class DynamicModel : BaseModel() {

    fun getTopGenre(observer: RxObserver<TopGenreBean>){
        Api.getInstance().mService.getTopGenre().compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun dynamicList(map: MutableMap<String, String>,observer: RxObserver<DynamicList>){
        // The cast only widens the value type. Map's value parameter is covariant, so the same map
        // object is passed on and no entry is converted.
        Api.getInstance().mService.dynamicList(map as Map<String, Any>).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun LikeVideoList(map: MutableMap<String, String>,observer: RxObserver<DynamicList>){
        Api.getInstance().mService.LikeVideoList(map as Map<String, Any>).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun CollectList(map: MutableMap<String, String>,observer: RxObserver<DynamicList>){
        Api.getInstance().mService.CollectList(map as Map<String, Any>).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun deleteDynamic(map: JSONObject,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.deleteDynamic(RequestBodyUtils.getRequestBody(map)).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
