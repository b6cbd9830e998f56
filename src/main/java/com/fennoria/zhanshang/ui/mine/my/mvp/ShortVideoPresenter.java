/*
 * Loads short-video pages for ShortVideoFragment through ShortVideoModel and passes each
 * successful result to the view's getVideoList.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ShortVideoPresenter extends BasePresenter<IShortVideoView, ShortVideoModel> {
    ShortVideoModel model;
    IShortVideoView mView;

    public ShortVideoPresenter(IShortVideoView view) {
        this.mView = view;
        model = new ShortVideoModel();
    }

    public void getShortVideo(Map<String, String> params) {
        model.getShortVideo(params, new RxObserver<VideoListBean>() {
            @Override
            public void onDisposable(Disposable d) {
                // Only registers the subscription; no loading state is shown, and on error
                // getVideoList is not called, so the fragment's list stays as it was.
                addRxManager(d);
            }

            @Override
            public void onSuccess(VideoListBean videoListBean) {
                mView.getVideoList(videoListBean);
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }
}
