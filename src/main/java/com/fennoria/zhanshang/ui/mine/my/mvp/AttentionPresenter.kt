/*
 * Drives the follow screen. It binds the view to a new AttentionModel, and each method calls the
 * model only while vmNotNull() holds. The list fetch drives the loading, success and failure
 * states. Follow and unfollow only register their disposable and report errors through
 * showErrorMsg.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.mine.bean.AttentionBeanList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class AttentionPresenter(view:AttentionView):BasePresenter<AttentionView,AttentionModel>() {
    init {
        super.setVM(view,AttentionModel())
    }

    fun allConcernList(map: JSONObject){
        if (vmNotNull()){
            mModel!!.allConcernList(map,object :RxObserver<AttentionBeanList>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: AttentionBeanList) {
                    mView!!.allConcernListSuc(bean)
                    showLoadSuccess()
                }
                // The failed state is set before the message is shown.
                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun attentionUsers(jsonObject: String){
        // The string is sent as-is with a JSON UTF-8 media type. The body is built even when the
        // vmNotNull() check below fails.
        val JSON = MediaType.get("application/json;charset=UTF-8")
        val body = RequestBody.create( JSON,jsonObject)

        if (vmNotNull()){
            mModel!!.attentionUsers(body,object :RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }
                // The reply content is ignored, so any successful response counts.
                override fun onSuccess(bean: JsonElement) {
                    mView!!.attentionUsersSuc()
                }
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The id is not part of the request. The closure keeps it and hands it to the view's
     * cancelAttentionUsers, but only on success.
     */
    fun cancelAttentionUsers(jsonObject:String,id:Int){
        val JSON = MediaType.get("application/json;charset=UTF-8")
        val body = RequestBody.create(JSON,jsonObject)

        if (vmNotNull()){
            mModel!!.cancelAttentionUsers(body,object :RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    addRxManager(d)
                }
                override fun onSuccess(bean: JsonElement) {
                    mView!!.cancelAttentionUsers(id)
                }
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }
}
