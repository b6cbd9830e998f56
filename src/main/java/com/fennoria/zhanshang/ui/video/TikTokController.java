/*
 * Video controller on BaseVideoController whose three constructors only pass through to the base;
 * it returns layout id 0 from getLayoutId and true from showNetWarning, adding no views of its
 * own.
 */
package com.fennoria.zhanshang.ui.video;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {
    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return true;
    }
}
