/*
 * Item decoration that leaves one pixel below each row except the last adapter item and paints
 * that gap in a colour resource. getItemOffsets reserves the space and onDraw fills it for the
 * children currently laid out. Example: with 5 items, positions 0 to 3 get a line and position 4
 * gets none.
 */
package com.yang.base.adapter.rvadapter.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel line under every row of a vertical list except the last.
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private final int mColorRes;
    private final Paint mPaint = new Paint();

    private ListDivider(@ColorRes int colorRes) {
        mColorRes = colorRes;
    }

    public static ListDivider get(@ColorRes int colorRes) {
        return new ListDivider(colorRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position (-1) counts as not last, so it keeps its gap.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The colour is looked up from the resource on every draw.
        mPaint.setColor(ContextCompat.getColor(parent.getContext(), mColorRes));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // Adding translationY makes the line follow a row while it is animated.
                float top = child.getBottom() + child.getTranslationY();
                // The line spans the parent's width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
            }
        }
    }
}
