/*
 * An image button that flips a liked state on each click and swaps between a red icon and a plain
 * icon. It plays a short bounce only when the state turns liked, and then notifies an optional
 * OnLikeListener. setLiked changes only the state and the icon, with no animation or callback, so
 * callers can restore a state without firing the listener.
 */
package com.fennoria.zhanshang.widget.likebutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennoria.zhanshang.R;

/**
 * @Description 点赞按钮：点击切换状态并回调，点亮时带弹跳动画；setLiked 只改显示不回调
 */
public class DYLikeView extends AppCompatImageView {

    private boolean mLiked = false;
    private OnLikeListener mOnLikeListener;

    public DYLikeView(Context context) {
        this(context, null);
    }

    public DYLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the unliked icon at once, since mLiked starts false.
        updateIcon();
        setOnClickListener(v -> {
            // The state and the icon change before the listener runs, so isLiked called inside
            // liked or unLiked already returns the new value.
            mLiked = !mLiked;
            updateIcon();
            if (mLiked) {
                playLikeAnim();
            }
            if (mOnLikeListener != null) {
                if (mLiked) {
                    mOnLikeListener.liked(this);
                } else {
                    mOnLikeListener.unLiked(this);
                }
            }
        });
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        updateIcon();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    private void updateIcon() {
        setImageResource(mLiked ? R.mipmap.dianzan_red : R.mipmap.dianzan1);
    }

    private void playLikeAnim() {
        AnimatorSet set = new AnimatorSet();
        // Scales from 0.6 to 1 on both axes over 300 ms; the overshoot interpolator with tension 3
        // carries the scale briefly past 1 before it settles.
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1f));
        set.setInterpolator(new OvershootInterpolator(3f));
        set.setDuration(300);
        set.start();
    }
}
