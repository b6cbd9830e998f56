/*
 * Layout that scales itself to 85% over 100 ms on touch down and springs back on up or cancel. An
 * up inside its bounds counts as a click, which runs the View click listener and then the
 * ClickListener.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * @Description 带按压缩放效果的 RelativeLayout，抬起时回调点击
 */
public class ClickRelativeLayout extends RelativeLayout {

    private static final float PRESSED_SCALE = 0.85f;
    private ClickListener mClickListener;

    public ClickRelativeLayout(Context context) {
        super(context);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                // Returning true on down is needed to receive the later up and cancel events of
                // the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                // Event coordinates are relative to this view, so a finger lifted after dragging
                // outside restores the scale without clicking.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                if (inside) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                return true;
        }
        // Other actions, such as move, go to RelativeLayout's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mClickListener != null) {
            mClickListener.onClick();
            // With a ClickListener set, the click always counts as handled.
            return true;
        }
        return handled;
    }

    /**
     * 点击回调
     */
    public interface ClickListener {
        void onClick();
    }
}
