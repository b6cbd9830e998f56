/*
 * Forwards slideshow, genre and upload requests to Api.getInstance().mService. Each call is
 * composed with RxSchedulers.io_main() and then subscribed by the caller's RxObserver, which alone
 * receives the result or the error. The model holds no state. reqSlide, addSlide and updateSlide
 * put the token from MyApp into the caller's JSONObject before RequestBodyUtils turns it into a
 * request body, while the other calls send their arguments unchanged.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody
import org.json.JSONObject

class BuyPreModel:BaseModel() {

    fun getTopGenre(observer: RxObserver<TopGenreBean>){
        Api.getInstance().mService.getTopGenre().compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun upload(requestBody: RequestBody,observer: RxObserver<String>){
        Api.getInstance().mService.upload(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun reqSlide(map: JSONObject,observer: RxObserver<JsonElement>){
        // JSONObject.put overwrites any token key already in map, and the caller's object still
        // holds the token after this returns.
        map.put("token",MyApp.getIns().token)
        Api.getInstance().mService.reqSlide(RequestBodyUtils.getRequestBody(map)).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun addSlide(map: JSONObject,observer: RxObserver<OrderPayBean>){
        map.put("token",MyApp.getIns().token)
        Api.getInstance().mService.addSlide(RequestBodyUtils.getRequestBody(map)).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun updateSlide(map: JSONObject,observer: RxObserver<JsonElement>){
        map.put("token",MyApp.getIns().token)
        Api.getInstance().mService.updateSlide(RequestBodyUtils.getRequestBody(map)).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * The map goes straight to the service: no token is added and no request body is built.
     */
    fun slideDetail(map: Map<String, Any>,observer: RxObserver<Slideshow>){
        Api.getInstance().mService.slideDetail(map).compose(RxSchedulers.io_main()).subscribe(observer)
    }
}
