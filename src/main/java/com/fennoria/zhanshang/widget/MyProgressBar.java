/*
 * Draws a translucent white track across the whole view and, over it, a more opaque white bar
 * covering the progress percentage of the width. setProgress clamps the value to 0..100 and
 * redraws.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description 视频底部的细进度条，progress 取值 0~100
 */
public class MyProgressBar extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are ARGB: alpha 0x33 for the track and 0xCC for the filled part.
        mBackgroundPaint.setColor(0x33FFFFFF);
        mProgressPaint.setColor(0xCCFFFFFF);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn first so the progress bar paints over it; progress 50 on a 200 px
        // view fills the left 100 px.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroundPaint);
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
    }
}
