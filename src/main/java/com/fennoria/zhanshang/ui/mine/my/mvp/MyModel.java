/*
 * Sends the customer update: the JSONObject becomes a request body, goes through the shared API
 * service, is composed with io_main and is delivered to the caller's observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import org.json.JSONObject;

public class MyModel extends BaseModel {
    //注意 Model 层必须继承 BaseModel
    public void customerUpdate(JSONObject jsonObject, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.customerUpdate(RequestBodyUtils.getRequestBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }
}
