/*
 * View helpers. expand and collapse animate a view's layout height between zero and its content
 * height at a speed tied to screen density. dip2px converts dp to pixels with rounding, and
 * getVideoDuration reads a media file's duration in milliseconds.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 界面工具：展开/收起动画、尺寸换算、视频时长
 */
public class UIUtil {

    /**
     * 展开：高度从 0 动画到内容高度
     */
    public static void expand(final View v) {
        // Measures at the parent's current width with an unbounded height to learn how tall the
        // content wants to be; the parent must already be laid out, or its width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        final int targetHeight = v.getMeasuredHeight();

        // The view starts 1 px tall before it becomes visible, so it does not show at full size
        // before the first animation frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT, so after the animation the view follows
                // its content instead of staying at the measured pixel height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(animDuration(v, targetHeight));
        v.startAnimation(animation);
    }

    /**
     * 收起：高度动画到 0 后隐藏
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the view is hidden and its layout height goes back to
                    // WRAP_CONTENT instead of staying at 0.
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The height shrinks linearly, so 300 px at time 0.5 gives 150.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(animDuration(v, initialHeight));
        v.startAnimation(animation);
    }

    /**
     * 按 1dp/ms 的速度计算动画时长
     */
    private static long animDuration(View v, int height) {
        // The duration in ms equals the height in dp: 300 px at density 3 gives 100 ms, and a
        // height of 0 gives a zero-length animation.
        return (long) (height / v.getContext().getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 视频时长，单位毫秒；读取失败返回 0
     */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives 0, and a non-numeric value throws into the catch below,
            // which also returns 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Release has its own try, so an exception while releasing cannot override the
                // value returned above.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
