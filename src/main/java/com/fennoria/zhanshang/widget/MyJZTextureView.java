/*
 * Sizes the video surface from the current video dimensions. Portrait videos take the larger scale
 * and cover the view, while landscape or square videos take the smaller scale and fit inside it. A
 * rotation of 90 or 270 degrees swaps width and height before scaling and swaps the measured
 * result back.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZTextureView;

/**
 * @Description 短视频画面：竖屏视频铺满容器（居中裁剪），横屏视频按宽度等比显示
 */
public class MyJZTextureView extends JZTextureView {

    public MyJZTextureView(Context context) {
        super(context);
    }

    public MyJZTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int videoWidth = currentVideoWidth;
        int videoHeight = currentVideoHeight;
        int rotation = (int) getRotation();
        if (rotation == 90 || rotation == 270) {
            int tmp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = tmp;
        }
        // Without a known video size or view size, the parent's measurement is used unchanged.
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth == 0 || viewHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float scaleX = (float) viewWidth / videoWidth;
        float scaleY = (float) viewHeight / videoHeight;
        // For a 1080x1920 view: a 720x1280 video has both scales at 1.5 and becomes 1080x1920; a
        // 1280x720 video takes min(0.84375, 2.67) and becomes 1080x607.
        float scale = videoHeight > videoWidth ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int width = (int) (videoWidth * scale);
        int height = (int) (videoHeight * scale);
        if (rotation == 90 || rotation == 270) {
            setMeasuredDimension(height, width);
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
