/*
 * Starts the company screen's network requests: each method calls the matching method on
 * Api.getInstance().mService, applies the RxSchedulers.io_main() transformer and subscribes the
 * caller's RxObserver. Nothing is returned, so the result, the error and the Disposable for
 * cancelling reach the caller only through that observer. Callers such as ZCompanyPresenter build
 * any RequestBody themselves and pass it through unchanged.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean
import com.fennoria.zhanshang.ui.home.bean.Exhibitor
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class ZCompanyModel:BaseModel() {

    fun complete( type:Int,observer: RxObserver<JsonElement>){
        // This is the only request in this class that adds the token from MyApp.getIns(); the
        // others send only their own arguments.
        Api.getInstance().mService.complete(MyApp.getIns().token, type).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun changeSort(id:Int,replaceid:Int,sort:Int,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.changeSort(id,replaceid,sort).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun deleteMember(id:Int,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.deleteMember(id).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun companyInfo(companyId: String, observer: RxObserver<Exhibitor>){
        Api.getInstance().mService.companyInfo(companyId).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun companyNewInfo(companyId: String, observer: RxObserver<ExhibitorNew>){
        Api.getInstance().mService.companyNewInfo(companyId).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * The two getMembers overloads differ only in whether customerId is sent; Kotlin picks this
     * one when three Ints and an observer are passed.
     */
    fun getMembers(limit: Int, page: Int,customerId:Int, observer: RxObserver<CompanyStaffBean>){
        Api.getInstance().mService.getMembers(limit,page,customerId).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun getMembers(limit: Int, page: Int, observer: RxObserver<CompanyStaffBean>){
        Api.getInstance().mService.getMembers(limit,page).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * The map is passed to the service as given, so its keys are whatever the caller put in.
     */
    fun getProfile(map: Map<String, String>, observer: RxObserver<MyProfile>){
        Api.getInstance().mService.getProfile(map).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * createAlbum, addBanner and replaceBanner forward a ready-built body, and the presenter that
     * calls them sets the JSON fields.
     */
    fun createAlbum( requestBody: RequestBody,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.createAlbum(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun addBanner( requestBody: RequestBody,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.addBanner(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun replaceBanner( requestBody: RequestBody,observer: RxObserver<JsonElement>){
        Api.getInstance().mService.replaceBanner(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }
}
