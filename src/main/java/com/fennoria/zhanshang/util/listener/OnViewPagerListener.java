package com.fennoria.zhanshang.util.listener;

/**
 * @desc : ViewPager滑动监听接口 | 主要用于视频类展示界面时的 下拉刷新上一个视频/上拉加载下一个视频 效果
 *
 */
@Deprecated
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放一页视频
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中Page视页
     */
    void onPageSelected(int position, boolean isBottom);

}
