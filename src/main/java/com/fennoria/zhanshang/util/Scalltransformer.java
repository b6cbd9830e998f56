/*
 * Scales ViewPager pages by their offset from centre, so the current page is full size and its
 * neighbours shrink.
 */
package com.fennoria.zhanshang.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Scalltransformer implements ViewPager.PageTransformer{

    //设置缩小最小倍数
    private float MINSCALE=0.80f;

    @Override
    public void transformPage(View view, float position) {
        float scale;
        //最大缩放为1
        //最小缩放为MINSCALE
        //在ViewPager，左边为负值
        if (position > 1 || position < -1) {
            scale = MINSCALE;
        }else {
            if (position <0) {
                // Scale rises linearly from MINSCALE at -1 or 1 to 1 at 0; at -0.5 it is 0.8 + 0.5
                // × 0.2 = 0.9, and pages beyond ±1 stay at 0.8.
                scale = MINSCALE + (position + 1) * (1 - MINSCALE);
            }else {
                scale = (MINSCALE + (1 - position) * (1 - MINSCALE));
            }
        }
        view.setScaleY(scale);
        view.setScaleX(scale);
    }
}
