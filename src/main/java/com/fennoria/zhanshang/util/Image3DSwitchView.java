/*
 * Lays out its children side by side, one per view width, and turns horizontal drags into
 * scrolling. On release, a Scroller stepped by computeScroll snaps to the nearest page. Every
 * scroll change rotates each child around the Y axis by its distance from the visible page.
 * mCurrentPage is shared by touch handling and onLayout, so a relayout keeps the same page in
 * view.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 3D 切换图片：子 View 横向排成一页一张，左右拖动翻页，
 * 离开中间位置的图片按偏移量绕 Y 轴旋转。
 */
public class Image3DSwitchView extends ViewGroup {

    private static final float MAX_ROTATION = 45f;

    private final Scroller mScroller;
    private float mLastX;
    private int mCurrentPage;

    public Image3DSwitchView(Context context) {
        this(context, null);
    }

    public Image3DSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i is centred in slot i: width 1080, child width 900 and i 2 give left 2160 +
            // 90 = 2250.
            int left = i * width + (width - child.getMeasuredWidth()) / 2;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        scrollTo(mCurrentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        }
        // Intercepts only once the finger has moved more than 10 px from the down position, so
        // taps still reach the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Content follows the finger: moving 30 px left scrolls 30 px right. Drags are not
                // clamped to the page range.
                scrollBy((int) (mLastX - event.getX()), 0);
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int width = getWidth();
                if (width > 0) {
                    // Picks the nearest page by rounding, then clamps it. For example, scrollX
                    // 1700 with width 1080 is 1.57, so page 2, reduced to the last index if fewer
                    // children exist.
                    int page = Math.round((float) getScrollX() / width);
                    mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
                    mScroller.startScroll(getScrollX(), 0, mCurrentPage * width - getScrollX(), 0);
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Offset is the child's distance from the scroll position in pages, clamped to -1..1.
            // With width 1080 and scroll 540, child 1 gives 0.5, so 22.5 degrees pivoting on its
            // left edge; child 0 gives -0.5, pivoting on its right edge.
            float offset = Math.max(-1f, Math.min(1f, (i * width - l) / (float) width));
            child.setPivotX(offset > 0 ? 0 : child.getWidth());
            child.setPivotY(child.getHeight() / 2f);
            child.setRotationY(offset * MAX_ROTATION);
        }
    }
}
