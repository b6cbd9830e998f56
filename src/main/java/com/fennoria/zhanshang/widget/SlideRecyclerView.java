/*
 * A RecyclerView that lets a row slide left to reveal its last child as a menu. On ACTION_DOWN the
 * touched row becomes mFlingView, and its last child's width becomes the slide limit. A move that
 * is mostly horizontal and beyond the touch slop makes the list take over the gesture.
 * onTouchEvent then scrolls the row's content within 0..menu width, and on release a Scroller,
 * driven by computeScroll, animates the row fully open or closed. Touching a different row snaps
 * an open one shut.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 侧滑菜单列表：条目布局为横向 ViewGroup，最后一个子 View 是菜单（如“删除”），
 * 左滑露出菜单，右滑或点击其它位置收起，同一时间只展开一条
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * In pixels per second: a release faster than this decides open or closed whatever the current
     * offset.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * The row under the last ACTION_DOWN, or null; its own scrollX is what reveals the menu.
     */
    private ViewGroup mFlingView;
    /**
     * Zero when the row has fewer than two children, which turns sliding off for that row.
     */
    private int mMenuViewWidth;
    /**
     * Set when the list takes over the gesture and cleared on release; while it is false,
     * onTouchEvent leaves the event to normal list scrolling.
     */
    private boolean mIsSlide;
    private float mFirstX, mFirstY, mLastX;
    private final Rect mTouchFrame = new Rect();

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        obtainVelocity(e);
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running open or close animation, so the new touch starts from the row's
                // current offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                ViewGroup touched = findItem((int) x, (int) y);
                // 点到其它条目时收起已展开的菜单
                if (mFlingView != null && mFlingView != touched && mFlingView.getScrollX() != 0) {
                    mFlingView.scrollTo(0, 0);
                }
                mFlingView = touched;
                mMenuViewWidth = mFlingView != null && mFlingView.getChildCount() > 1
                        ? mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.computeCurrentVelocity(1000);
                float dx = Math.abs(x - mFirstX);
                float dy = Math.abs(y - mFirstY);
                // With a slop of 16, a move of 30 px sideways and 10 px down is taken over; 10 px
                // sideways and 30 px down is left to the list.
                if (mMenuViewWidth > 0 && dx > mTouchSlop && dx > dy) {
                    mIsSlide = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures that never passed the slide test go to RecyclerView's own scrolling.
        if (!mIsSlide || mFlingView == null) {
            return super.onTouchEvent(e);
        }
        obtainVelocity(e);
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and raises scrollX, which uncovers the menu:
                // scrollX 40 with the finger going from 300 to 280 gives 60, clamped to the menu
                // width.
                int scrollX = (int) (mFlingView.getScrollX() + mLastX - x);
                mFlingView.scrollTo(Math.max(0, Math.min(scrollX, mMenuViewWidth)), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int current = mFlingView.getScrollX();
                // A fast leftward release (velocity below -600) opens, a fast rightward one
                // closes, and otherwise the row opens only past half the menu: a 200 px menu
                // released slowly at 120 animates to 200.
                boolean open = velocity < -SNAP_VELOCITY
                        || (velocity <= SNAP_VELOCITY && current > mMenuViewWidth / 2);
                int target = open ? mMenuViewWidth : 0;
                // The Scroller only computes offsets; invalidate leads to computeScroll, which
                // applies them to the row.
                mScroller.startScroll(current, 0, target - current, 0, 200);
                invalidate();
                mIsSlide = false;
                releaseVelocity();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row and invalidates again until the Scroller finishes.
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    private ViewGroup findItem(int x, int y) {
        // Walks the children from last to first so the topmost drawn child wins; a hit on a child
        // that is not a ViewGroup gives null.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains(x, y)) {
                    return child instanceof ViewGroup ? (ViewGroup) child : null;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        // One tracker per gesture, obtained when first needed and handed back by releaseVelocity.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
