/*
 * Drives the company screen: each public method checks vmNotNull, starts one ZCompanyModel request
 * and turns the outcome into view callbacks and progress changes. All requests use one observer
 * pattern. Receiving the Disposable shows progress and hands the handle to addRxManager, success
 * forwards the bean to a ZCompanyView method, and an error reports the message. complete shows a
 * dialog for progress, while the other methods switch the page between loading, success and failed
 * states. The album and banner methods build their JSON request body before calling the model.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean
import com.fennoria.zhanshang.ui.home.bean.Exhibitor
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class ZCompanyPresenter(view: ZCompanyView) : BasePresenter<ZCompanyView, ZCompanyModel>() {

    init {
        // The view and a new ZCompanyModel are handed to setVM here, and every method below relies
        // on them through vmNotNull, mView and mModel.
        setVM(view, ZCompanyModel())
    }


    fun complete(type:Int){
        // If vmNotNull fails, the request is never started and neither the view nor any progress
        // indicator is touched.
        if (vmNotNull()){
            mModel.complete(type, object : RxObserver<JsonElement>(){
                override fun onSuccess(bean: JsonElement) {
                    // The dialog is dismissed before the view callback, so pointSuc runs with the
                    // dialog already closed. The error path dismisses it too, so the dialog closes
                    // on either outcome.
                    dismissDialog()
                    mView.pointSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }

                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }
            })
        }
    }


    fun changeSort(id:Int,replaceid:Int,sort:Int){
        if (vmNotNull()){
            mModel.changeSort(id,replaceid,sort, object : RxObserver<JsonElement>(){
                override fun onSuccess(bean: JsonElement) {
                    // The view callback runs before showLoadSuccess, the same order every
                    // page-state method in this class uses.
                    mView.changeSortSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
            })
        }
    }



    fun deleteMember(id:Int){
        if (vmNotNull()){
            mModel.deleteMember(id, object : RxObserver<JsonElement>(){
                override fun onSuccess(bean: JsonElement) {
                    mView.addBannerSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
            })
        }
    }


    fun companyInfo(companyId:String){
        if (vmNotNull()){
            mModel.companyInfo(companyId, object : RxObserver<Exhibitor>(){
                // Here onDisposable is overridden first; the order of the overrides does not
                // change when each callback runs.
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: Exhibitor) {
                    mView.companyInfoSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun companyNewInfo(companyId:String){
        if (vmNotNull()){
            mModel.companyNewInfo(companyId, object : RxObserver<ExhibitorNew>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: ExhibitorNew) {
                    mView.companyNewInfoSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * limit and page go straight to the request, and passing customerId selects the three-argument
     * model overload.
     */
    fun getMembers(limit:Int,page:Int,customerId:Int){
        if (vmNotNull()){
            mModel.getMembers(limit,page,customerId, object : RxObserver<CompanyStaffBean>(){
                override fun onSuccess(bean: CompanyStaffBean) {
                    mView.getMembersSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }

                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
            })
        }
    }

    fun addBannerSuc(pathImage:JSONArray){
        if (vmNotNull()){
            // Builds the body {"pathImage": [...]}; for an array holding "a.jpg", the text sent is
            // {"pathImage":["a.jpg"]}.
            val obj = JSONObject()
            obj.put("pathImage", pathImage)
            // RequestBody.create encodes the string with the UTF-8 charset named in this media
            // type.
            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val body = RequestBody.create(mediaType, obj.toString())
            // The body is built only after vmNotNull passes, so a presenter without a view does no
            // JSON work.
            mModel.addBanner(  body,object : RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    mView.addBannerSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }




    fun replaceBannerSuc(pathImage:JSONArray){
        if (vmNotNull()){
            val obj = JSONObject()
            // Sends the same pathImage body shape as addBannerSuc, but to the replaceBanner
            // request.
            obj.put("pathImage", pathImage)
            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val body = RequestBody.create(mediaType, obj.toString())
            mModel.replaceBanner( body,object : RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    // Success is delivered through addBannerSuc, the same view callback the add
                    // path uses.
                    mView.addBannerSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }




    /**
     * The map goes to the profile request as is, and the result reaches the view through
     * getProfileoSuc.
     */
    fun getProfileoSuc(map: Map<String, String>){
        if (vmNotNull()){
            mModel.getProfile(map, object : RxObserver<MyProfile>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }
                override fun onSuccess(bean: MyProfile) {
                    mView.getProfileoSuc(bean)
                    showLoadSuccess()
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }


    fun createAlbum(name:String,status:Int){
        if (vmNotNull()){
            // For name "Trip" and status 1, the body sent is {"name":"Trip","status":1}; status
            // stays a JSON number.
            val obj = JSONObject()
            obj.put("name", name)
            obj.put("status", status)
            val mediaType = MediaType.get("application/json;charset=UTF-8")
            val body = RequestBody.create(mediaType, obj.toString())
            mModel.createAlbum(  body,object : RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable?) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(t: JsonElement) {
                    // The response element is not passed on, so the view only learns that the
                    // album was created.
                    mView.createAlbumSuc()
                    showLoadSuccess()
                }

                override fun onError(msg: String?) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }
}
