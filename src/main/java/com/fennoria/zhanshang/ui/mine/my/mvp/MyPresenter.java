/*
 * Sends a customer update through MyModel and tells MyView only when it succeeds; errors go to
 * showErrorMsg.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.google.gson.JsonElement;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class MyPresenter extends BasePresenter<MyView, MyModel> {
    MyModel model;
    MyView view;

    public MyPresenter(MyView view) {
        this.view = view;
        model = new MyModel();
        // The base class gets a second, separate MyModel; customerUpdate uses the one stored in
        // the model field.
        super.setVM(view, new MyModel());
    }

    public void customerUpdate(JSONObject jsonObject) {
        model.customerUpdate(jsonObject, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement element) {
                // The response body is ignored; customerUpdateSuc carries no data.
                view.customerUpdateSuc();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }
}
