/*
 * Wraps two service calls for the propaganda screen. Each method takes the caller's RxObserver,
 * composes RxSchedulers.io_main() and subscribes, so results and errors reach the caller only
 * through that observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.AppPropaganda
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import org.json.JSONObject

class AppPropagandaModel:BaseModel(){
    fun getAppPropaganda(observer: RxObserver<AppPropaganda>){
        Api.getInstance().mService.appPropaganda()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The JSONObject is turned into the request body by RequestBodyUtils before the gift call is
     * made.
     */
    fun getGiftCode(map: JSONObject, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.getGift(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
