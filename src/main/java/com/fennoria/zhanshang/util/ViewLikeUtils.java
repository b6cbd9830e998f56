/*
 * Plays a like animation on a caller-supplied int ValueAnimator. The icon is attached to the click
 * view, or to its parent when the click view is not a ViewGroup. Each frame resizes the icon into
 * a square centred on the click view and fades it, and the end listener removes it. Both listeners
 * are added to the passed animator on every call.
 */
package com.fennoria.zhanshang.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 点赞动画：在点击区域中心放一个图标，按传入的动画值放大并淡出，结束后移除
 */
public class ViewLikeUtils {

    private final View clickView;
    private final ImageView animView;

    /**
     * @param clickView 动画所在区域（为 ViewGroup 时图标加在其中，否则加在其父布局中）
     * @param animView  做动画的图标
     */
    public ViewLikeUtils(View clickView, ImageView animView) {
        this.clickView = clickView;
        this.animView = animView;
    }

    /**
     * @param sizeAnim 图标边长（px）的变化，如 ValueAnimator.ofInt(10, 200)
     */
    public void startLikeAnim(ValueAnimator sizeAnim) {
        final ViewGroup container = clickView instanceof ViewGroup
                ? (ViewGroup) clickView : (ViewGroup) clickView.getParent();
        if (container == null) {
            return;
        }
        // The centre is in container coordinates: the container's own middle when the click view
        // is the container, otherwise the click view's position plus half its size, so a 100x60
        // view at (20, 40) centres at (70, 70).
        final float centerX = clickView == container ? container.getWidth() / 2f
                : clickView.getX() + clickView.getWidth() / 2f;
        final float centerY = clickView == container ? container.getHeight() / 2f
                : clickView.getY() + clickView.getHeight() / 2f;
        // The icon is added only when it has no parent, so a call while it is still attached does
        // not add it a second time.
        if (animView.getParent() == null) {
            container.addView(animView, new FrameLayout.LayoutParams(0, 0));
        }
        sizeAnim.addUpdateListener(animation -> {
            // The animated value is cast to int, so the animator must be built with ofInt.
            int size = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = animView.getLayoutParams();
            params.width = size;
            params.height = size;
            animView.setLayoutParams(params);
            animView.setX(centerX - size / 2f);
            animView.setY(centerY - size / 2f);
            // Alpha falls linearly with the animation fraction, from 1 at the start to 0.3 at the
            // end.
            animView.setAlpha(1f - animation.getAnimatedFraction() * 0.7f);
        });
        sizeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(animView);
            }
        });
        sizeAnim.start();
    }
}
