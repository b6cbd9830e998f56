/*
 * Draws a horizontal line at a fixed y between the x positions of two thumbs, with a paint built
 * once in the constructor.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Class for drawing a line connecting 2 Thumbs.
 *
 */
public class ConnectingLine {
    private final float mConnectingLineWeight;
    private final float mY;

    private final Paint mPaint;

    public ConnectingLine(Context context, float y, float strokeWidthDp, int color) {
        // The stroke width arrives in dp and is converted to pixels with the device's display
        // metrics, so the line keeps the same physical thickness across screen densities.
        this.mConnectingLineWeight = TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, strokeWidthDp, context.getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
        mY = y;
    }

    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
    }


}
