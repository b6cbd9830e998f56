/*
 * Callbacks the short-video presenter invokes to hand classification, video-list and
 * customer-video-info results back to the screen.
 */
package com.fennoria.zhanshang.ui.video.mvp;

import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.yang.base.mvp.BaseView;

import java.util.List;

public interface IHomeNewShortVideoView extends BaseView {
    void getClassify(List<HomeShortVideoBean> item);
    void getVideoList(VideoListBean item);
    /**
     * Carries no message; the presenter shows the error text separately afterwards.
     */
    void getVideoListFail();
    void customerVideoInfoSuc(CustomerVideoInfoBean item);
}
