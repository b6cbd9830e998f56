/*
 * Sets spacing around grid RecyclerView items. Every item gets mRowSpacing above it, and the
 * parity of the adapter position picks whether mColumnSpacing goes on its right or left side.
 */
package com.fennoria.zhanshang.ui.workstatus;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mRowSpacing;//上下间距
        private int mColumnSpacing;//左右间距
        private int mSpanCount;//表格的列数

        public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
            this.mSpanCount = spanCount;
            this.mRowSpacing = rowSpacing;
            this.mColumnSpacing = columnSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);//view对应的position
            int column = position % mSpanCount;//view对应的列

            // The cast requires the RecyclerView to use a GridLayoutManager; any other layout
            // manager throws ClassCastException here.
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
//设置上下左右边距
            int mSpanCount = grid.getSpanCount();
            outRect.top = mRowSpacing;
            // Odd positions take right spacing and even ones left: position 3 gets outRect.right,
            // and position 4 gets outRect.left.
            if (position % 2 == 1) {//单数
                outRect.right = mColumnSpacing;
            } else {
                outRect.left = mColumnSpacing;
            }
        }
    }
