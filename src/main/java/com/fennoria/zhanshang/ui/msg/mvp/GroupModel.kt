/*
 * Thin wrappers over Api.getInstance().mService for listing, adding, deleting, moving and editing
 * groups. Each one composes the service stream with RxSchedulers.io_main() and subscribes the
 * caller's RxObserver, so results and errors reach the caller only through it. Only groupList and
 * moveGroup add the MyApp token themselves, while add, delete and edit send the caller's
 * JSONObject as given.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.msg.bean.GroupList
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

import org.json.JSONException
import org.json.JSONObject

class GroupModel : BaseModel() {

    fun groupList(map: MutableMap<String, String>, observer: RxObserver<GroupList>) {
        val token: String = MyApp.getIns().token
        // This overwrites any token key already in the caller's map.
        map["token"] = token
        Api.getInstance().mService.groupList(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The body must already carry every field the request needs, because nothing is added to it
     * here.
     */
    fun addGroup(map: JSONObject, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.addGroup(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun deleteGroup(map: JSONObject, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.deleteGroup(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The annotation is there because JSONObject.put can throw JSONException.
     */
    @Throws(JSONException::class)
    fun moveGroup(map: JSONObject, observer: RxObserver<JsonElement>) {
        map.put("token", MyApp.getIns().token)
        Api.getInstance().mService.moveGroup(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun editGroup(map: JSONObject, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.editGroup(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
