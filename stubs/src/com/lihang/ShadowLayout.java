/*
 * Stand-in: ShadowLayout (com.lihang) is not served. A FrameLayout that draws a soft shadow round
 * a white card behind its children; its padding leaves room for the shadow.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int shadowColor = 0x2A000000;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = (int) radius;
            setPadding(pad, pad, pad, pad);
        }
        paint.setColor(0xFFFFFFFF);
        updateShadow();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        updateShadow();
        invalidate();
    }

    private void updateShadow() {
        paint.setShadowLayer(radius, 0, radius / 3, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), radius, radius, paint);
        super.onDraw(canvas);
    }
}
