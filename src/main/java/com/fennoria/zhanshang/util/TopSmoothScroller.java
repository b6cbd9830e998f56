/*
 * Makes RecyclerView smooth scrolls end with the target item aligned to the start edge.
 * SNAP_TO_START is used on both axes, so it lands at the top in vertical lists and at the left in
 * horizontal ones.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller  extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
