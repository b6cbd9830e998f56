/*
 * Issues follow-list, follow and unfollow requests. Every method composes RxSchedulers.io_main()
 * and subscribes the given observer, so the presenter learns the outcome only through that
 * observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody
import org.json.JSONObject

class AttentionModel:BaseModel() {

    /**
     * Only this call builds its body from a JSONObject via RequestBodyUtils.
     */
    fun allConcernList(map: JSONObject, observer: RxObserver<AttentionBeanList>){
        Api.getInstance().mService.allConcernList(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * Takes a ready RequestBody, which AttentionPresenter builds from a JSON string.
     */
    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.attentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun cancelAttentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.cancelAttentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
