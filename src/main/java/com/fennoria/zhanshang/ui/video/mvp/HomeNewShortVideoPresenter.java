/*
 * Bridges IHomeNewShortVideoView and HomeNewShortVideoModel. Each public method starts one model
 * request with an anonymous RxObserver, which registers its Disposable through addRxManager and
 * then forwards the success value or error text to the view. A classification success also calls
 * showLoadSuccess, and a list failure first tells the view through getVideoListFail.
 */
package com.fennoria.zhanshang.ui.video.mvp;

import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class HomeNewShortVideoPresenter extends BasePresenter<IHomeNewShortVideoView, HomeNewShortVideoModel> {
    IHomeNewShortVideoView view;
    HomeNewShortVideoModel model;

    /**
     * Two separate HomeNewShortVideoModel instances are created: the field model, which
     * getShortVideoClassify and getVideoList use, and the one handed to setVM. customerVideoInfo
     * goes through mModel instead.
     */
    public HomeNewShortVideoPresenter(IHomeNewShortVideoView view) {
        this.view = view;
        model=new HomeNewShortVideoModel();
        super.setVM(view, new HomeNewShortVideoModel());
    }

    public void getShortVideoClassify() {
        model.getShortVideoClassify(new RxObserver<List<HomeShortVideoBean>>() {
            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }

            @Override
            public void onSuccess(List<HomeShortVideoBean> value) {
                // This callback uses the view field set in the constructor, while the other two
                // callbacks use mView.
                view.getClassify(value);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void getVideoList(Map<String, String> params) {
        model.getVideoList(params, new RxObserver<VideoListBean>() {
            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }

            @Override
            public void onSuccess(VideoListBean value) {
                mView.getVideoList(value);
            }

            @Override
            public void onError(String msg) {
                mView.getVideoListFail();
                showErrorMsg(msg);
            }
        });
    }

    public void customerVideoInfo(){
        mModel.customerVideoInfo(new RxObserver<CustomerVideoInfoBean>() {
            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }

            @Override
            public void onSuccess(CustomerVideoInfoBean value) {
                mView.customerVideoInfoSuc(value);
            }

            @Override
            public void onError(String msg) {
                // Failure here calls showLoadFailed and sends the message to the view's own
                // showErrorMsg. The other two error paths call the presenter's showErrorMsg
                // instead.
                showLoadFailed();
                mView.showErrorMsg(msg);
            }
        });
    }
}
