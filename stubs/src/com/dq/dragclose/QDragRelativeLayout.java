/*
 * Stand-in: DragClose (com.dq.dragclose) has no served artifact. A RelativeLayout whose content
 * view follows a downward drag, shrinking as the background fades. Let go far enough and the view
 * flies back to the rectangle it was opened from (or off the bottom when that rectangle is empty)
 * and the listener closes the screen; otherwise it springs back.
 */
package com.dq.dragclose;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class QDragRelativeLayout extends RelativeLayout {

    private static final long DURATION = 250;

    private final int touchSlop;
    private DragCloseListener listener;
    private View content;
    private int fromX, fromY, fromWidth, fromHeight;
    private float downX, downY;
    private boolean dragging;

    public QDragRelativeLayout(Context context) {
        this(context, null);
    }

    public QDragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragCloseListener(DragCloseListener listener) {
        this.listener = listener;
    }

    /** The rectangle on screen the content was opened from, and the view that is dragged. */
    public void setupFromImageView(int x, int y, int width, int height, View view) {
        fromX = x;
        fromY = y;
        fromWidth = width;
        fromHeight = height;
        content = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || (listener != null && listener.contentViewNeedTouchEvent())) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                dragging = ev.getPointerCount() == 1 && dy > touchSlop
                        && dy > Math.abs(ev.getRawX() - downX);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // No child took the touch: tell a drag from a tap here as well.
            onInterceptTouchEvent(event);
            return content != null;
        }
        float dx = event.getRawX() - downX;
        float dy = Math.max(0, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float progress = Math.min(1f, dy / getHeight());
                content.setTranslationX(dx);
                content.setTranslationY(dy);
                content.setScaleX(1 - progress / 2);
                content.setScaleY(1 - progress / 2);
                setBackgroundAlpha(1 - progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > getHeight() / 6f) close();
                else rollBack();
                break;
        }
        return true;
    }

    private void setBackgroundAlpha(float alpha) {
        Drawable background = getBackground();
        if (background != null) background.mutate().setAlpha((int) (255 * alpha));
    }

    private void rollBack() {
        content.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(DURATION)
                .withEndAction(() -> {
                    setBackgroundAlpha(1);
                    if (listener != null) listener.onRollBackToNormalAnimationEnd();
                }).start();
    }

    private void close() {
        if (listener != null) listener.onCloseAnimationStart();
        setBackgroundAlpha(0);
        if (fromWidth > 0 && fromHeight > 0 && content.getWidth() > 0 && content.getHeight() > 0) {
            // Centre of the view without its drag transform (the scale pivots on the centre).
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            float centerX = location[0] + content.getWidth() * content.getScaleX() / 2 - content.getTranslationX();
            float centerY = location[1] + content.getHeight() * content.getScaleY() / 2 - content.getTranslationY();
            content.animate()
                    .translationX(fromX + fromWidth / 2f - centerX)
                    .translationY(fromY + fromHeight / 2f - centerY)
                    .scaleX((float) fromWidth / content.getWidth())
                    .scaleY((float) fromHeight / content.getHeight())
                    .setDuration(DURATION).withEndAction(this::closed).start();
        } else {
            content.animate().translationY(getHeight()).alpha(0).setDuration(DURATION)
                    .withEndAction(this::closed).start();
        }
    }

    private void closed() {
        if (listener != null) listener.onCloseAnimationEnd();
    }
}
