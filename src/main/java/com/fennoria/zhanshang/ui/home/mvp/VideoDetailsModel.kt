/*
 * Wraps three endpoints for the detail screen: posting a comment, following a user, and fetching
 * an image set's details by id. Each method builds the call on the shared Api service, applies
 * RxSchedulers.io_main() and subscribes the given observer, storing nothing.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.ImageDetailsBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class VideoDetailsModel : BaseModel() {

    /**
     * 发表评论
     */
    fun pushComment(requestBody: RequestBody,observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.pushComment(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * 关注用户
     */
    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.attentionUsers(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     *  图集详情
     */
    fun recommendDetails(id: String, observer: RxObserver<ImageDetailsBean>) {
        // The id string is forwarded unchanged, and the parsed ImageDetailsBean reaches only the
        // observer.
        Api.getInstance().mService.recommendDetails(id)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
