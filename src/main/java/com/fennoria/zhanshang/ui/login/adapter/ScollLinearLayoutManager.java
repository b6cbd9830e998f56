/*
 * Linear layout manager whose smooth scroll uses a custom LinearSmoothScroller. Its speed comes
 * from MILLISECONDS_PER_INCH, which setSpeedSlow replaces.
 */
package com.fennoria.zhanshang.ui.login.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {

    private Context contxt;

    /**
     * Divided by screen density in calculateSpeedPerPixel; e.g. 25 on a density-3 screen gives
     * about 8.33 ms per pixel.
     */
    private float MILLISECONDS_PER_INCH = 25f;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        contxt = context;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller knows which direction leads to the
                // target position.
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 可以调节值，值越大，速度越慢
     *  @param rate 增加的值
     */
    public void setSpeedSlow(float rate) {
        // Replaces the value rather than adding to it: rate 10 on density 3 gives 10 + 0.9 = 10.9,
        // so a rate well below 25 speeds scrolling up.
        MILLISECONDS_PER_INCH = rate + contxt.getResources().getDisplayMetrics().density * 0.3f;
    }

}
