/*
 * Model for friend and contact requests. Each method calls Api's service, composes with
 * RxSchedulers.io_main() and subscribes the caller's observer. Only friendList adds the token
 * itself; the other calls send their RequestBody exactly as given.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.home.bean.FriendBean
import com.fennoria.zhanshang.ui.msg.UserContactsFriendBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

import okhttp3.RequestBody

class FriendModel : BaseModel() {
    /**
     * 通讯录匹配
     */
    fun userContactsFriend(requestBody: RequestBody, observer: RxObserver<UserContactsFriendBean>) {
        Api.getInstance().mService.userContactsFriend(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 好友列表
     */
    fun friendList(map: MutableMap<String, String>, observer: RxObserver<FriendBean>) {
        // The caller's map is changed in place: a token key is added, or overwritten, with the
        // current MyApp token, so a map reused later still holds it.
        val str = MyApp.getIns().token
        map["token"] = str
        Api.getInstance().mService.friendList(map).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 关注
     */
    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.attentionUsers(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * 取消关注
     */
    fun cancelAttentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.cancelAttentionUsers(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }
}
