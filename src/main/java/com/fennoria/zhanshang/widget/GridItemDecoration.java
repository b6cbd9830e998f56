/*
 * Adds item offsets for a grid so neighbouring columns and rows are separated by space pixels
 * while the outer left, right and top edges get none. The span count comes from a
 * GridLayoutManager, or is taken as 1 for any other layout manager.
 */
package com.fennoria.zhanshang.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 网格间距：列与列、行与行之间留 space 像素，两侧不留
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // 每列分到的左右间距之和相同，保证各列等宽
        outRect.left = column * space / spanCount;
        // With space 30 and 3 spans, the columns get left/right 0/20, 10/10 and 20/0, so adjacent
        // gaps add up to 30.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only items after the first row get a top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
