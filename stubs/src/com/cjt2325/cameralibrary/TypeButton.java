/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. The round cancel (a cross)
 * or confirm (a tick) button shown after a capture.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Measures a size-square regardless of specs, fills a size/2-radius circle, then strokes a green
 * tick for TYPE_CONFIRM, else a dark cross.
 */
public class TypeButton extends View {

    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_CONFIRM = 2;

    private final int type;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TypeButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
        paint.setStrokeWidth(size / 25f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = size / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(type == TYPE_CONFIRM ? 0xFFFFFFFF : 0xEEDDDDDD);
        canvas.drawCircle(c, c, c, paint);
        paint.setStyle(Paint.Style.STROKE);
        float u = size / 8f;
        if (type == TYPE_CONFIRM) {
            paint.setColor(0xFF00A651);
            canvas.drawLine(c - 1.5f * u, c, c - 0.3f * u, c + 1.2f * u, paint);
            canvas.drawLine(c - 0.3f * u, c + 1.2f * u, c + 1.6f * u, c - 1.1f * u, paint);
        } else {
            paint.setColor(0xFF333333);
            canvas.drawLine(c - u, c - u, c + u, c + u, paint);
            canvas.drawLine(c + u, c - u, c - u, c + u, paint);
        }
    }
}
