/*
 * A NestedScrollView that passes every scroll offset change, after the base class has handled it,
 * to one optional listener. Setting a listener replaces the previous one, and null stops the
 * forwarding.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * @Description 可监听滚动位置的 NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {

    private ScrollChangedListener mListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangedListener {
        /**
         * Receives the new and old horizontal (l) and vertical (t) scroll offsets in pixels.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
