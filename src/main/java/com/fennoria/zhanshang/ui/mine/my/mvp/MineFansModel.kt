/*
 * Sends the fans-list and follow requests for MineFansPresenter. customerRelationFansList converts
 * its JSONObject into a body with RequestBodyUtils, while attentionUsers posts a body the caller
 * has built. Both compose with RxSchedulers.io_main() and subscribe the given observer. The
 * presenter puts in the fans-list token; this model does not.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.CustomerRelationFansListBean
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import okhttp3.RequestBody
import org.json.JSONObject

class MineFansModel : BaseModel() {

    fun customerRelationFansList(
        map: JSONObject,
        observer: RxObserver<CustomerRelationFansListBean>
    ) {
        Api.getInstance().mService.customerRelationFansList(RequestBodyUtils.getRequestBody(map))
            .compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun attentionUsers(requestBody: RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.attentionUsers(requestBody).compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
