/*
 * Lets a ViewPagerLayoutManager report to an OnRecyViewListener. setOnViewPagerListener wraps the
 * given listener in an OnViewPagerListener that forwards onInitComplete, onPageRelease and
 * onPageSelected with their arguments unchanged.
 */
package com.fennoria.zhanshang.ui.video;

import android.content.Context;

import com.fennoria.zhanshang.util.ViewPagerLayoutManager;
import com.fennoria.zhanshang.util.listener.OnViewPagerListener;

/**
 * 整页翻动的 LinearLayoutManager，回调 OnRecyViewListener（ViewPagerLayoutManager 的另一种监听）。
 */
public class RecyViewLayoutManager extends ViewPagerLayoutManager {

    public RecyViewLayoutManager(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * Overloads the inherited setter by parameter type. A null listener is captured as is and
     * throws NullPointerException when the first callback fires.
     */
    public void setOnViewPagerListener(OnRecyViewListener listener) {
        setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                listener.onInitComplete();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                listener.onPageRelease(isNext, position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                listener.onPageSelected(position, isBottom);
            }
        });
    }
}
