/*
 * Fetches a page of short videos by passing the caller's query map to the service's videoList call
 * and delivering the VideoListBean to the observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import java.util.Map;

public class ShortVideoModel extends BaseModel {
    //注意 Model 层必须继承 BaseModel
    public void getShortVideo(Map<String, String> params, RxObserver<VideoListBean> observer) {
        Api.getInstance().mService.videoList(params)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }
}
