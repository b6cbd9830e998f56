package com.fennoria.zhanshang.util;

import android.graphics.drawable.GradientDrawable;

public  class DrawableUtils {
    /**
     * @param color       背景颜色
     * @param radius      边角弧度
     * @param stroke      线的粗细
     * @param strokeColor 线的颜色
     * @param dashWidth   虚线每一个点的宽度
     * @param dashGap     虚线每一个的空余
     */
    public static GradientDrawable setShapeDrawable(int color, float radius, int stroke, int strokeColor, float dashWidth, float dashGap) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        // A dashWidth of 0 draws a solid stroke; dashWidth and dashGap are in pixels.
        gradientDrawable.setStroke(stroke, strokeColor, dashWidth, dashGap);
        return gradientDrawable;

    }
}
