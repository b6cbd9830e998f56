/*
 * VideoView whose measure step ignores the video's aspect ratio. Each side takes the size the
 * parent offers, or 0 when the spec is UNSPECIFIED, so the picture stretches to fill.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏播放的 VideoView：不按视频比例缩放，铺满父布局
 */
public class FullWindowVideoView extends VideoView {

    public FullWindowVideoView(Context context) {
        super(context);
    }

    public FullWindowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
