/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. A white downward chevron
 * used as the camera screen's return control.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * onMeasure ignores the parent's measure specs and always reports size by size/2, with strokes
 * size/15 wide.
 */
public class ReturnButton extends View {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReturnButton(Context context, int size) {
        super(context);
        this.size = size;
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(size / 15f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = size / 10f;
        canvas.drawLine(pad, pad, size / 2f, size / 2f - pad, paint);
        canvas.drawLine(size / 2f, size / 2f - pad, size - pad, pad, paint);
    }
}
