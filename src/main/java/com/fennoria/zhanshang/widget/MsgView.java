/*
 * A TextView whose background is one GradientDrawable built from styled attributes: fill colour,
 * corner radius, stroke width and stroke colour. The radius can instead follow half the view
 * height, which gives a pill shape. setBackgroundColor recolours that same drawable instead of
 * replacing it, so the corners and stroke stay.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennoria.zhanshang.R;

/**
 * @Description 圆角背景的标签文字；setBackgroundColor 只改填充色，保留圆角和描边
 */
public class MsgView extends AppCompatTextView {

    /**
     * Shared by the constructor, setBackgroundColor and onSizeChanged, so every change lands on
     * this one instance.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    private float mCornerRadius;
    private boolean mRadiusHalfHeight;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MsgView);
        int backgroundColor = ta.getColor(R.styleable.MsgView_mv_backgroundColor, Color.TRANSPARENT);
        mCornerRadius = ta.getDimension(R.styleable.MsgView_mv_cornerRadius, 0);
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.MsgView_mv_strokeWidth, 0);
        int strokeColor = ta.getColor(R.styleable.MsgView_mv_strokeColor, Color.TRANSPARENT);
        mRadiusHalfHeight = ta.getBoolean(R.styleable.MsgView_mv_isRadiusHalfHeight, false);
        // Recycled only after all values are read, since the TypedArray can't be used afterwards.
        ta.recycle();

        mBackground.setColor(backgroundColor);
        mBackground.setStroke(strokeWidth, strokeColor);
        mBackground.setCornerRadius(mCornerRadius);
        setBackground(mBackground);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        // Re-applied so the shaped drawable is the background again even if another one was set in
        // between.
        setBackground(mBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusHalfHeight) {
            // A 40 px tall view gets radius 20, so its ends become semicircles; this overrides
            // mCornerRadius whenever the flag is set.
            mBackground.setCornerRadius(h / 2f);
        }
    }
}
