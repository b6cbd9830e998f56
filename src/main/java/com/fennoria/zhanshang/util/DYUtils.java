/*
 * Converts dp to pixels using the display density of the context's resources: 16 dp at density 3.0
 * gives 48 px.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DYUtils {

    /**
     * dp 转 px
     */
    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }
}
