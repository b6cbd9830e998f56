/*
 * Image view from the NiceImageView library that is always measured under one constraint for both
 * sides, so it comes out square at the width its parent allows.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shehuan.niv.NiceImageView;

/**
 * @Description 正方形图像
 */
public class SquareImageView extends NiceImageView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions means the parent's width limit decides the
        // height too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);  //高度也使用widthMeasureSpec，保持正方形
    }
}
