/*
 * A ViewPager whose height follows the page on screen instead of filling the space it is offered.
 * onMeasure lets the pager measure normally, finds the visible non-decor page, remeasures it with
 * the pager's own specs and picks a height from the spec mode.
 */
package com.fennoria.zhanshang.ui.mine.my.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewpager extends ViewPager {
    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = findCurrentPage();
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, view));
    }

    private View findCurrentPage() {
        View fallback = null;
        // x is the left content edge in scrolled coordinates, and the page whose horizontal span
        // contains it is the visible one. Before layout every page has width 0, so the first such
        // page is returned instead.
        int x = getScrollX() + getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            if (child.getWidth() > 0 && x >= child.getLeft() && x < child.getRight()) {
                return child;
            }
            if (fallback == null && child.getWidth() == 0) {
                fallback = child;
            }
        }
        return fallback;
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int hSize = MeasureSpec.getSize(measureSpec);
        int hMode = MeasureSpec.getMode(measureSpec);
        // EXACTLY keeps the given size, and AT_MOST caps the page height: a 600 page with a 400
        // limit gives 400. UNSPECIFIED uses the page height, and with no page the result is 0.
        if (hMode == MeasureSpec.EXACTLY) {
            result = hSize;
        } else {
            int h = 0;
            if (view != null) {
                h = view.getMeasuredHeight();
            }
            if (hMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(h, hSize);
            }else{
                result = h;
            }
        }
        return result;
    }


        /**
         * 测量给定view的宽和高
         * @param view
         */
        public void measeureView(View view) {
            // Both specs are unbounded, so the view reports its own preferred width and height.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            view.getMeasuredWidth();
            view.getMeasuredHeight();

        }


}
