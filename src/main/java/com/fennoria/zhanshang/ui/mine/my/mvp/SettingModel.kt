/*
 * Wraps the settings-screen service calls. Each method builds one request on Api's shared service,
 * composes it with RxSchedulers.io_main() and subscribes the caller's observer, so the presenter
 * owns all result handling.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import android.content.Context
import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.SysConcatBean
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.fennoria.zhanshang.util.getVerName
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.system.SPUtil
import okhttp3.RequestBody

class SettingModel : BaseModel() {


    fun customerLoginOut(observer: RxObserver<JsonElement>) {
        Api.getInstance().mService
                .customerLoginOut().compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * The token here comes from MyApp.getIns(), while commonAppSet reads it from SPUtil.
     */
    fun unregister(observer: RxObserver<JsonElement>) {
        Api.getInstance().mService
                .unregister(MyApp.getIns().token).compose(RxSchedulers.io_main()).subscribe(observer)
    }


    /**
     * Sends type, the app's version name from getVerName(context) and the stored token, which
     * falls back to an empty-string default when SPUtil holds none.
     */
    fun commonAppSet(context: Context, type: Int, observer: RxObserver<UpdateBean>) {
        val token = SPUtil.get("token", "").toString()
        Api.getInstance().mService
                .updateApk(type, getVerName(context), token).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun sysConcat(observer: RxObserver<SysConcatBean>) {
        Api.getInstance().mService
                .sysConcat().compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun upload(requestBody: RequestBody, observer: RxObserver<String>) {
        Api.getInstance().mService
                .upload(requestBody).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * lickConfig is read as a Kotlin property, so the service declares it as a no-argument getter.
     */
    fun getLickConfig(observer: RxObserver<LickConfigBean>) {
        Api.getInstance().mService
                .lickConfig.compose(RxSchedulers.io_main()).subscribe(observer)
    }


}
