/*
 * Drives the work status screen: each public method fires one WorkStatusModel request and routes
 * the result to IWorkStatusView. The reply list goes to getCustomerContent, the status list goes
 * to getWorkListView, and every add, delete or modify ends in the shared onSuccess. Each observer
 * passes its subscription to addRxManager and sends failures to showErrorMsg. Requests go through
 * the model built in the constructor, and the observers report results through mView.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;
import com.yang.base.utils.system.SPUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkStatusPresenter extends BasePresenter<IWorkStatusView, WorkStatusModel> {
    /**
     * The model instance used by every request in this class; setVM is given a separate
     * WorkStatusModel.
     */
    WorkStatusModel model;
    IWorkStatusView view;

    public WorkStatusPresenter(IWorkStatusView view) {
        this.view = view;
        model = new WorkStatusModel();
        super.setVM(view, new WorkStatusModel());
    }

    public void getReplayList(String customerId) {
        model.getReplayList(customerId, new RxObserver<List<CustomerContentEntry>>() {
            @Override
            public void onDisposable(Disposable d) {
                 // Each request's subscription is passed to addRxManager when it starts; every
                 // method below repeats this pattern.
                 addRxManager(d);
            }

            @Override
            public void onSuccess(List<CustomerContentEntry> customerContentEntries) {
                // The list is forwarded as received, so an empty list reaches the view as an empty
                // list.
                mView.getCustomerContent(customerContentEntries);
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void addReplay(JSONObject jsonObject) {
        model.addReplay(jsonObject, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                 addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                // Only the outcome is used; the JsonElement body is ignored.
                mView.onSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void delReplay(Map<String, Object> map) {
        model.delReplay(map, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                 addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                // Shares onSuccess with the add and modify requests, so the view cannot tell from
                // the callback which request finished.
                mView.onSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void modifyReplay(Map<String, Object> map) {
        // Wraps the map in an org.json JSONObject before the model turns it into a request body;
        // for example, {id=3, context=ok} becomes {"id":3,"context":"ok"}.
        JSONObject jsonObject = new JSONObject(map);
        model.modifyReplay(jsonObject, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                 addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                mView.onSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    /**
     * The string is forwarded untouched; WorkStatusWebPresent parses a similar string into
     * separate fields instead.
     */
    public void addWorkStatus(String jsonObject) {
        model.addWorkStatus(jsonObject, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                 addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                mView.onSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void getWorkStatusList() {
        model.getWorkStatusList(new RxObserver<WorkStatusEntry>() {
            @Override
            public void onDisposable(Disposable d) {
                 addRxManager(d);
            }

            @Override
            public void onSuccess(WorkStatusEntry workStatusEntry) {
                mView.getWorkListView(workStatusEntry);
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void getCustomerWorkStatus() {
        // The customer id is the stored USER_ID preference, read with 0 as its default and turned
        // into a string by CommonUtil.
        model.getCustomerWorkStatus(CommonUtil.toString(SPUtil.get("USER_ID", 0)), new RxObserver<CustomerWorkStatusEntry>() {
            @Override
            public void onDisposable(Disposable d) {
                 addRxManager(d);
            }

            @Override
            public void onSuccess(CustomerWorkStatusEntry customerWorkStatusEntry) {

            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

}
