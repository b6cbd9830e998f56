/*
 * Links the guide screen to its model. getGuidePager starts the request and forwards a successful
 * list to the view's getGuidePager, while a failure message goes to showErrorMsg. The subscription
 * is handed to addRxManager as soon as it begins.
 */
package com.fennoria.zhanshang.ui.guide.mvp;

import com.fennoria.zhanshang.ui.guide.bean.GuideBean;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class GuidePagePresenter extends BasePresenter<IGuidePageView, GuidePageModel> {
    GuidePageModel model;
    IGuidePageView view;

    /**
     * getGuidePager works through the view and model fields set here rather than through what
     * setVM receives.
     */
    public GuidePagePresenter(IGuidePageView v) {
        this.view = v;
        model = new GuidePageModel();
        super.setVM(v, new GuidePageModel());
    }

    public void getGuidePager(){
        model.getGuide(new RxObserver<List<GuideBean>>() {
            @Override
            public void onDisposable(Disposable disposable) {
                // Registers the subscription as soon as it starts.
                addRxManager(disposable);
            }

            @Override
            public void onSuccess(List<GuideBean> list) {
                // The list is passed on unchanged and may be empty.
                view.getGuidePager(list);
            }

            @Override
            public void onError(String message) {
                showErrorMsg(message);
            }
        });
    }
}
