/*
 * Shows a drawable through three matrices: mBase fits it centred in the view, mZoom holds the
 * user's pinch scale and pan in view coordinates, and mDraw is their product, set as the image
 * matrix by apply. A ScaleGestureDetector changes mZoom and keeps the total scale in mScale
 * between 1 and MAX_SCALE. Back at 1 the zoom is dropped, so the image is exactly fitted again.
 * One-finger touches at scale 1 go to the ImageView's own handling; otherwise the view keeps the
 * gesture from its parent and pans with one finger. A new drawable resets the zoom, and a size
 * change refits it.
 */
package com.yang.base.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom with two fingers (1x to 4x) and pan while zoomed. At 1x the
 * image is fitted to the view and touches pass through, so clicks and a parent's drag still work.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * Maps the drawable's intrinsic bounds onto the view bounds, centred; fit recomputes it.
     */
    private final Matrix mBase = new Matrix();
    private final Matrix mZoom = new Matrix();
    private final Matrix mDraw = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Total zoom factor, always within [1, MAX_SCALE]; onScale is the only place mZoom is scaled,
     * so the two stay in step.
     */
    private float mScale = 1f;
    /**
     * Last finger position, so a move pans by the difference from the previous event.
     */
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the new total, then turns it back into a step. Example: mScale 3.5 and
                // factor 1.5 give 5.25, clamped to 4, so the step becomes 4 / 3.5 ≈ 1.143.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                mScale = target;
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // The clamp yields exactly 1f here. Resetting also drops any pan, which would
                // otherwise leave the fitted image offset.
                if (mScale == 1f) {
                    mZoom.reset();
                }
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mZoom.reset();
        mScale = 1f;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Without a layout or an intrinsic size there is no source or target rectangle to map; the
        // next size change or drawable calls fit again.
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        mDraw.set(mBase);
        // The zoom is post-concatenated, so it acts in view coordinates, where the detector's
        // focus point lies.
        mDraw.postConcat(mZoom);
        setImageMatrix(mDraw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Pass-through case. Claiming ACTION_DOWN keeps the rest of the gesture coming to this
        // view even when it is not clickable, so a second finger can start a pinch.
        if (mScale <= 1f && !mScaleDetector.isInProgress() && event.getPointerCount() < 2) {
            return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // If the finger at index 0 lifts, index 1 is the one that remains. Taking its
                // position keeps the next move from jumping.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch under way, but the position is updated
                // anyway, so a pan after a pinch starts from where the finger is.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mZoom.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    apply();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
