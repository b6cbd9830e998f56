/*
 * Issues the short-video network requests. Each method takes its request from
 * Api.getInstance().mService, composes it with RxSchedulers.io_main() and subscribes the caller's
 * RxObserver. Results reach the caller only through that observer, and nothing is returned.
 */
package com.fennoria.zhanshang.ui.video.mvp;

import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.util.CommonUtil;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.system.SPUtil;

import java.util.List;
import java.util.Map;

public class HomeNewShortVideoModel extends BaseModel {
    public void getShortVideoClassify(RxObserver<List<HomeShortVideoBean>> observer) {
        Api.getInstance().mService.getShortVideoClassify()
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void getVideoList(Map<String, String> params, RxObserver<VideoListBean> observer) {
        Api.getInstance().mService.videoList(params)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void customerVideoInfo(RxObserver<CustomerVideoInfoBean> observer) {
        // The user id is read from SPUtil under "USER_ID" with 0 as the default, so a missing
        // entry still sends CommonUtil.toString(0) instead of skipping the request.
        String userId= CommonUtil.toString(SPUtil.get("USER_ID",0));
        Api.getInstance().mService.customerVideoInfo(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }
}
