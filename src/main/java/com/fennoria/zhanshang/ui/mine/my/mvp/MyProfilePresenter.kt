/*
 * Connects MyProfileView to MyProfileModel. Every public method checks vmNotNull(), optionally
 * builds a JSON body, and hands the model an anonymous RxObserver. When the subscription starts,
 * the observer shows the loading dialog and registers the Disposable with addRxManager. On success
 * it dismisses the dialog and forwards the parsed result to the matching view callback. On error
 * it dismisses the dialog and shows the message. The view never receives a failure callback of its
 * own.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean
import com.fennoria.zhanshang.ui.mine.bean.AddressPrizeItemBean
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * In init, the view and a fresh MyProfileModel are passed to setVM, so mView and mModel are
 * assigned before any request method can run.
 */
class MyProfilePresenter(view: MyProfileView) : BasePresenter<MyProfileView, MyProfileModel>() {

    init {
        super.setVM(view, MyProfileModel())
    }

    fun getLickConfig() {
        // When vmNotNull() fails, the call does nothing at all: no request, no dialog, no
        // callback.
        if (vmNotNull()) {
            mModel.getLickConfig(object : RxObserver<LickConfigBean>() {
                // onDisposable runs when the subscription begins, so the dialog is shown before
                // any response can arrive. The Disposable is handed to addRxManager so the
                // presenter base keeps track of it.
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: LickConfigBean) {
                    // Dismissing before the view call means the dialog is already gone even if the
                    // view callback throws.
                    dismissDialog()
                    mView.getLickConfigSuc(bean)
                }

                // Failures arrive only as a message string and go to showErrorMsg; the view gets
                // no typed error.
                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Same flow as getLickConfig. The response is passed to pointSuc as a raw JsonElement, so the
     * view has to read its fields itself.
     */
    fun point(type: Int) {
        if (vmNotNull()) {
            mModel.point(type, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.pointSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Same flow; checkSuc receives the raw JsonElement response.
     */
    fun check() {
        if (vmNotNull()) {
            mModel.check(object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.checkSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Same flow; the parsed MyProfile is delivered to myProfileSuc.
     */
    fun myProfile() {
        if (vmNotNull()) {
            mModel.myProfile(object : RxObserver<MyProfile>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: MyProfile) {
                    dismissDialog()
                    mView.myProfileSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Same flow, but the result goes to the view method named myPointSuc, not myPointDetailsSuc.
     */
    fun myPointDetails() {
        if (vmNotNull()) {
            mModel.myPointDetails(object : RxObserver<MyPointDetails>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: MyPointDetails) {
                    dismissDialog()
                    mView.myPointSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Same flow; the GoodDateBean result is delivered through getGoods.
     */
    fun myGoods() {
        if (vmNotNull()) {
            mModel.myGoods(object : RxObserver<GoodDateBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: GoodDateBean) {
                    dismissDialog()
                    mView.getGoods(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Same flow; the AddressDateBean result is delivered through getAddress.
     */
    fun myAddress() {
        if (vmNotNull()) {
            mModel.myAddress(object : RxObserver<AddressDateBean>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: AddressDateBean) {
                    dismissDialog()
                    mView.getAddress(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Builds a flat JSON object from the arguments plus the current token, for example
     * {"area":3,"city":2,"contactsName":"…","contactsPhone":"…","customerId":9,"province":1,"address":"…","token":"…"}.
     * The ints are written as JSON numbers.
     */
    fun addAddress(
        address: String, area: Int, city: Int, contactsName: String,
        contactsPhone: String, customerId: Int, province: Int
    ) {
        if (vmNotNull()) {
            val jsonObject = JSONObject()
            jsonObject.put("area", area)
            jsonObject.put("city", city)
            jsonObject.put("contactsName", contactsName)
            jsonObject.put("contactsPhone", contactsPhone)
            jsonObject.put("customerId", customerId)
            jsonObject.put("province", province)
            jsonObject.put("address", address)
            // org.json's put removes the key when the value is null, so a null token makes the
            // request go out with no token field.
            jsonObject.put("token", MyApp.getIns().token)
            // RequestBody.create encodes the string using the charset named in this media type.
            val type = MediaType.get("application/json;charset=UTF-8")
            val body = RequestBody.create(type, jsonObject.toString())
            mModel.addAddress(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.addAddressSuc(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Wraps the single prize item in a one-element prizeList array, for example
     * {"userId":7,"prizeList":[{"id":…,"name":…,"num":…,"pictureUrl":…}],"token":…}.
     */
    fun checkGoods(userId: Int, prizeList: AddressPrizeItemBean) {
        if (vmNotNull()) {
            val jsonObject = JSONObject()
            val array = JSONArray()
            val prizeJson = JSONObject()
            // Only id, name, num and pictureUrl are copied from the bean; any other field is not
            // sent, and a null value drops its key.
            prizeJson.put("id", prizeList.id)
            prizeJson.put("name", prizeList.name)
            prizeJson.put("num", prizeList.num)
            prizeJson.put("pictureUrl", prizeList.pictureUrl)
            array.put(prizeJson)
            jsonObject.put("userId", userId)
            jsonObject.put("prizeList", array)
            jsonObject.put("token", MyApp.getIns().token)
            val type = MediaType.get("application/json;charset=UTF-8")
            val body = RequestBody.create(type, jsonObject.toString())
            mModel.checkGoods(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.checkGoods(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The body is the same as in checkGoods plus an addressId key; prizeList still holds exactly
     * one item.
     */
    fun buyGoods(userId: Int, prizeList: AddressPrizeItemBean, addressId: Int) {
        if (vmNotNull()) {
            val jsonObject = JSONObject()
            val array = JSONArray()
            val prizeJson = JSONObject()
            prizeJson.put("id", prizeList.id)
            prizeJson.put("name", prizeList.name)
            prizeJson.put("num", prizeList.num)
            prizeJson.put("pictureUrl", prizeList.pictureUrl)
            array.put(prizeJson)
            jsonObject.put("userId", userId)
            jsonObject.put("addressId", addressId)
            jsonObject.put("prizeList", array)
            jsonObject.put("token", MyApp.getIns().token)
            val type = MediaType.get("application/json;charset=UTF-8")
            val body = RequestBody.create(type, jsonObject.toString())
            mModel.buyGoods(body, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    mView.buyGoods(bean)
                }

                override fun onError(msg: String) {
                    dismissDialog()
                    showErrorMsg(msg)
                }
            })
        }
    }

}
