/*
 * ScrollView that halves the vertical velocity passed to every fling, so 4000 px/s becomes 2000
 * (integer division, so -3 becomes -1); dragging works as in ScrollView.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 惯性滑动减速的 ScrollView（抛滑速度减半）
 */
public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context) {
        super(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 2);
    }
}
