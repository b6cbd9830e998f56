/*
 * Turns the gift-code request into view callbacks. It pairs the view with a new
 * AppPropagandaModel, calls the model only while vmNotNull() holds, and maps the reply's flag to
 * giftSuc or giftFail.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import android.content.Context
import com.google.gson.JsonElement
import com.fennoria.zhanshang.util.gotoBeAExhibitorActivity
import com.lxj.xpopup.XPopup
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class AppPropagandaPresenter(view: AppPropagandaView): BasePresenter<AppPropagandaView, AppPropagandaModel>() {
    init {
        super.setVM(view, AppPropagandaModel())
    }

    fun getGiftCode(map: JSONObject,mContext:Context){
        if (vmNotNull()){
            mModel!!.getGiftCode(map,object :RxObserver<JsonElement>(){
                // The showDialog call here is matched by dismissDialog in both onSuccess and
                // onError. The disposable is registered with addRxManager.
                override fun onDisposable(d: Disposable) {
                    showDialog()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    dismissDialog()
                    // The reply must be a JSON object with a boolean "flag" field. False leads to
                    // giftFail and also to a confirm prompt.
                    val flag=bean.asJsonObject["flag"].asBoolean
                    if (flag){
                        mView!!.giftSuc()
                    }else{
                        mView!!.giftFail("")
                        // The prompt's confirm action opens gotoBeAExhibitorActivity with false.
                        // The empty second lambda gives cancel no action beyond closing the
                        // prompt.
                        XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm("","请先完成企业认证！","取消","确定",{
                                //去认证
                                gotoBeAExhibitorActivity(mContext,false)
                            },{

                            },false)
                            .show()
                    }
                }
                override fun onError(msg: String) {
                    dismissDialog()
                    mView!!.giftFail(msg)
                }
            })
        }
    }
}
