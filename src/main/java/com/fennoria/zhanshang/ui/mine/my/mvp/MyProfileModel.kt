/*
 * Wraps the account-area network calls. Each method takes an RxObserver, builds one request on
 * Api.getInstance().mService, applies RxSchedulers.io_main() and subscribes. Nothing is returned,
 * so results and errors reach the caller only through that observer. MyProfilePresenter creates
 * this model and supplies observers that handle the loading dialog and disposal.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class MyProfileModel : BaseModel() {
    /**
     * Token-only requests (myGoods, myAddress, myProfile, myPointDetails, check, point) read
     * MyApp.getIns().token at call time. Each request therefore sends whatever token is current
     * when it starts, and a later token change affects only later calls.
     */
    fun myGoods(observer: RxObserver<GoodDateBean>) {
        Api.getInstance().mService.myGoods(MyApp.getIns().token)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun myAddress(observer: RxObserver<AddressDateBean>) {
        Api.getInstance().mService.myAddress(MyApp.getIns().token)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * addAddress, checkGoods and buyGoods forward a body the presenter has already built. That
     * body carries the token inside its JSON, so no token argument is passed here.
     */
    fun addAddress(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.addAddress(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun checkGoods(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.checkGoods(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun buyGoods(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.buyGoods(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun myProfile(observer: RxObserver<MyProfile>) {
        Api.getInstance().mService.myProfile(MyApp.getIns().token)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun myPointDetails(observer: RxObserver<MyPointDetails>) {
        Api.getInstance().mService.myPointDetails(MyApp.getIns().token)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun check(observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.check(MyApp.getIns().token)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * type is forwarded unchanged next to the token; nothing here checks its range.
     */
    fun point(type: Int, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.point(MyApp.getIns().token, type)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The only call in this model that sends neither a token nor a body.
     */
    fun getLickConfig(observer: RxObserver<LickConfigBean>) {
        Api.getInstance().mService.getLickConfig()
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
