/*
 * Loads a user's fans and sends follow requests for MineFansView. customerRelationFansList adds
 * the token, shows the loading state on subscribe, and on completion marks the load as succeeded
 * or failed. attentionUsers runs without any loading state and, on success, reports only the
 * caller's id. Both methods need vmNotNull() to pass before they reach MineFansModel.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.mine.bean.CustomerRelationFansListBean
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MineFansPresenter(view: MineFansView) : BasePresenter<MineFansView, MineFansModel>() {
    init {
        setVM(view, MineFansModel())
    }

    fun customerRelationFansList(map: JSONObject) {
        // The token is written into the caller's map before the vmNotNull() check, so the map is
        // changed even when no request is made.
        map.put("token", MyApp.getIns().token)
        if (vmNotNull()) {
            mModel.customerRelationFansList(map,
                object : RxObserver<CustomerRelationFansListBean>() {
                    override fun onDisposable(d: Disposable) {
                        showLoading()
                        addRxManager(d)
                    }

                    override fun onSuccess(bean: CustomerRelationFansListBean) {
                        mView.customerRelationFansListSuc(bean)
                        showLoadSuccess()
                    }

                    override fun onError(msg: String) {
                        showLoadFailed()
                        showErrorMsg(msg)
                    }
                })
        }
    }

    fun attentionUsers(jsonObject: String, id: Int) {
        var upOrderInfoRequestBody =
            RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject)
        if (vmNotNull()) {
            mModel.attentionUsers(upOrderInfoRequestBody,
                object : RxObserver<JsonElement>() {
                    override fun onDisposable(d: Disposable) {
                        addRxManager(d)
                    }

                    override fun onSuccess(bean: JsonElement) {
                        // The response body is ignored: the view gets back the id passed into
                        // attentionUsers, so the caller's own argument tells it which follow
                        // succeeded.
                        mView.attentionUsersSuc(id)
                    }

                    override fun onError(msg: String) {
                        showErrorMsg(msg)
                    }
                })
        }
    }
}
