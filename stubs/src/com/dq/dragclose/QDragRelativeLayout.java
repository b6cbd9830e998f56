/*
 * Stand-in: DragClose (com.dq.dragclose), a drag-down-to-close layout that is not served from
 * Maven Central. Written from this project's callers; only the members they use.
 * Dragging the content down moves and shrinks it and fades the background; let go far enough
 * and it flies back to the thumbnail it came from (or out of the screen) and the listener closes
 * the page, otherwise it springs back.
 */
package com.dq.dragclose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

public class QDragRelativeLayout extends RelativeLayout {

    private static final long DURATION = 250;

    private final int mTouchSlop;
    private DragCloseListener mListener;
    private View mTarget;
    private int mFromX, mFromY, mFromWidth, mFromHeight;
    private float mDownX, mDownY;
    private boolean mDragging;

    public QDragRelativeLayout(Context context) {
        this(context, null);
    }

    public QDragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragCloseListener(DragCloseListener listener) {
        mListener = listener;
    }

    /**
     * The on-screen rectangle of the thumbnail the page was opened from (all 0 when unknown), and
     * the view that moves during the drag.
     */
    public void setupFromImageView(int fromX, int fromY, int fromWidth, int fromHeight, View view) {
        mFromX = fromX;
        mFromY = fromY;
        mFromWidth = fromWidth;
        mFromHeight = fromHeight;
        mTarget = view;
    }

    private View target() {
        return mTarget != null ? mTarget : (getChildCount() > 0 ? getChildAt(0) : this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mListener != null && mListener.contentViewNeedTouchEvent()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                if (ev.getPointerCount() == 1 && dy > mTouchSlop && dy > Math.abs(dx)) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getRawX() - mDownX;
        float dy = Math.max(0, ev.getRawY() - mDownY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float progress = Math.min(1f, dy / Math.max(1, getHeight()));
                View v = target();
                v.setTranslationX(dx);
                v.setTranslationY(dy);
                v.setScaleX(1f - progress * 0.5f);
                v.setScaleY(1f - progress * 0.5f);
                setBackgroundAlpha(1f - progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (dy > getHeight() / 6f) {
                    close();
                } else {
                    rollBack();
                }
                return true;
            default:
                return true;
        }
    }

    private void setBackgroundAlpha(float alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        }
    }

    private void close() {
        if (mListener != null) {
            mListener.onCloseAnimationStart();
        }
        View v = target();
        ViewPropertyAnimator animator = v.animate().setDuration(DURATION);
        if (mFromWidth > 0 && mFromHeight > 0 && v.getWidth() > 0 && v.getHeight() > 0) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            float scale = Math.min((float) mFromWidth / v.getWidth(), (float) mFromHeight / v.getHeight());
            float centerX = location[0] - v.getTranslationX() + v.getWidth() / 2f;
            float centerY = location[1] - v.getTranslationY() + v.getHeight() / 2f;
            animator.translationX(mFromX + mFromWidth / 2f - centerX)
                    .translationY(mFromY + mFromHeight / 2f - centerY)
                    .scaleX(scale).scaleY(scale);
        } else {
            animator.translationY(getHeight()).alpha(0f);
        }
        setBackgroundAlpha(0f);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onCloseAnimationEnd();
                }
            }
        }).start();
    }

    private void rollBack() {
        setBackgroundAlpha(1f);
        target().animate().setDuration(DURATION)
                .translationX(0).translationY(0).scaleX(1f).scaleY(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mListener != null) {
                            mListener.onRollBackToNormalAnimationEnd();
                        }
                    }
                }).start();
    }
}
