package com.yang.base.utils.rv;

import androidx.recyclerview.widget.RecyclerView;

public final class RvUtil {

    private RvUtil() {
    }

    /**
     * For a RecyclerView inside a scrolling parent: the parent does all the scrolling.
     */
    public static void solveNestQuestion(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }
}
