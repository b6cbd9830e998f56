/*
 * Wraps two friend-request calls on Api.getInstance().mService: one lists applies from a query map
 * and one processes a single request from a JSON body. Each method first adds the MyApp token to
 * the caller's own map, then subscribes the caller's RxObserver, and results reach the caller only
 * through that observer.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.msg.bean.FriendApplyList
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

import org.json.JSONException
import org.json.JSONObject

class FriendApplyModel : BaseModel() {

    fun friendApplyList(map: MutableMap<String, String>, observer: RxObserver<FriendApplyList>) {
        val token: String = MyApp.getIns().token
        // This overwrites any token key already in the map, so the caller's map is changed after
        // the call.
        map["token"] = token
        Api.getInstance().mService.friendApplyList(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    @Throws(JSONException::class)
    fun processFriendReq(map: JSONObject, observer: RxObserver<JsonElement>) {
        map.put("token", MyApp.getIns().token)
        Api.getInstance().mService.processFriendReq(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
