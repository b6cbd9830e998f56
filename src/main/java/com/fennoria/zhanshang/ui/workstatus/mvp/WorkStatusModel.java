/*
 * Thin network layer for work statuses and customer replies. Each method starts a call on the
 * shared Api service, applies the io_main scheduler transformer, subscribes the caller's
 * RxObserver and returns nothing. Request bodies differ by endpoint: RequestBodyUtils wraps JSON
 * objects, deletion sends a map, and status creation sends either a raw string or five separate
 * string fields. Results and errors reach the caller only through the observer.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkStatusModel extends BaseModel {
    public WorkStatusModel() {
    }

    public void getReplayList(String customerId, RxObserver<List<CustomerContentEntry>> observer) {
        Api.getInstance().mService.getReplayList(customerId).compose(RxSchedulers.io_main()).subscribe(observer);
    }

    /**
     * The JSONObject is turned into a request body here, so callers only need to build plain
     * org.json objects.
     */
    public void addReplay(JSONObject jsonObject, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.addReplay(RequestBodyUtils.getRequestBody(jsonObject)).compose(RxSchedulers.io_main()).subscribe(observer);
    }

    /**
     * The map goes to the service unchanged, with no JSON conversion.
     */
    public void delReplay(Map<String, Object> map, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.delReplay(map).compose(RxSchedulers.io_main()).subscribe(observer);
    }

    public void modifyReplay(JSONObject jsonObject, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.modifyReplay(RequestBodyUtils.getRequestBody(jsonObject)).compose(RxSchedulers.io_main()).subscribe(observer);
    }

    /**
     * The string is passed to the service as is, unlike addNewWorkStatus, which takes the fields
     * separately.
     */
    public void addWorkStatus(String jsonObject, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.addWorkStatus(jsonObject).compose(RxSchedulers.io_main()).subscribe(observer);
    }

    /**
     * All five values are strings; WorkStatusWebPresent builds them from JSON ints by string
     * concatenation.
     */
    public void addNewWorkStatus(String customerId, String workingId, String id, String status, String context, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.addNewWorkStatus(customerId, workingId, id, status, context).compose(RxSchedulers.io_main()).subscribe(observer);
    }

    public void getWorkStatusList(RxObserver<WorkStatusEntry> observer) {
        Api.getInstance().mService.getWorkStatusList().compose(RxSchedulers.io_main()).subscribe(observer);
    }

    public void getCustomerWorkStatus(String customerId, RxObserver<CustomerWorkStatusEntry> observer) {
        Api.getInstance().mService.getCustomerWorkStatus(customerId).compose(RxSchedulers.io_main()).subscribe(observer);
    }
}
