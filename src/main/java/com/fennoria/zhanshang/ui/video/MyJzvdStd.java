/*
 * Subclasses the JZVD standard player, passing the code and XML-inflation constructors straight
 * through unchanged.
 */
package com.fennoria.zhanshang.ui.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
