/*
 * Presenter for the web-hosted work status screen. It turns status and reply requests into
 * WorkStatusModel calls and reports each success through its own IWorkStatusWebView callback:
 * onStatusSuccess, onModifySuccess or onAddReplySuccess. Network failures go to showErrorMsg. A
 * malformed status JSON goes to showLoadFailed, and nothing is sent.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.google.gson.JsonElement;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkStatusWebPresent extends BasePresenter<IWorkStatusWebView, WorkStatusModel> {

    WorkStatusModel model;
    IWorkStatusWebView view;

    public WorkStatusWebPresent(IWorkStatusWebView view) {
        this.view = view;
        model = new WorkStatusModel();
        super.setVM(view, new WorkStatusModel());
    }

    public void addWorkStatus(String jsonObject) {
        try {
            // Each getInt throws JSONException if its key is missing or cannot be read as an int,
            // so all five fields are required. For
            // {"customerId":5,"workingId":2,"id":0,"status":1,"context":"hi"} the model receives
            // "5", "2", "0", "1" and "hi".
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            int customerId = jsonObject1.getInt("customerId");
            int workingId = jsonObject1.getInt("workingId");
            int id = jsonObject1.getInt("id");
            int status = jsonObject1.getInt("status");
            String context = jsonObject1.getString("context");
            model.addNewWorkStatus(customerId + "", workingId + "", id + "", status + "", context, new RxObserver<JsonElement>() {
                @Override
                public void onDisposable(Disposable d) {
                    addRxManager(d);
                }

                @Override
                public void onSuccess(JsonElement jsonElement) {
                    mView.onStatusSuccess();
                }

                @Override
                public void onError(String msg) {
                    showErrorMsg(msg);
                }
            });
        } catch (JSONException e) {
            // Parsing stops at the first bad field, no request is made, and the screen shows a
            // load failure.
            e.printStackTrace();
            showLoadFailed();
        }

    }

    /**
     * Takes a ready JSONObject, unlike WorkStatusPresenter.modifyReplay, which builds one from a
     * map.
     */
    public void modifyReplay(JSONObject jsonObject) {
        model.modifyReplay(jsonObject, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                mView.onModifySuccess();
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
                mView.onAddReplySuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }
}
