/*
 * Sends a prebuilt JSON body to attentionUsers through RxSchedulers.io_main(). The response is
 * delivered only through the supplied observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody

class NewAttentionModel : BaseModel() {

    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>){
        Api.getInstance().mService.attentionUsers(
            requestBody
        ).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
