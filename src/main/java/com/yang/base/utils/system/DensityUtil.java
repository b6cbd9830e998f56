/*
 * Converts dp to pixels with the system density, rounding to the nearest pixel. For example, 4 dp
 * at density 2.75 gives 11 px.
 */
package com.yang.base.utils.system;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
