/*
 * Sends the feedback requests: suggestionType fetches the types, and suggestionSave and upload
 * post a RequestBody the caller has already built. Each call is composed with
 * RxSchedulers.io_main() and subscribed by the given observer. No token or other field is added
 * here.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.SuggestionType
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class FeedbackModel:BaseModel() {
    fun suggestionType(observer: RxObserver<SuggestionType>) {
        Api.getInstance().mService.suggestionType().compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
    fun suggestionSave(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.suggestionSave(requestBody).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun upload(requestBody: RequestBody, observer: RxObserver<String>) {
        Api.getInstance().mService.upload(requestBody).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
