/*
 * Callback through which ShortVideoPresenter hands each loaded page of short videos to the
 * fragment.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.yang.base.mvp.BaseView;

public interface IShortVideoView extends BaseView {
    void getVideoList(VideoListBean videoListBean);
}
