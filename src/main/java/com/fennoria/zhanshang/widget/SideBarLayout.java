/*
 * A vertical index bar that draws 27 labels (A to Z, then #) in equal-height slots and keeps track
 * of one highlighted index. A touch down or move maps the finger's y to a slot, highlights it and
 * reports its label to the listener, and the bar background is tinted while pressed. List code
 * calls OnItemScrollUpdateText to move the highlight without any callback.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fennoria.zhanshang.R;

/**
 * @Description 字母索引侧边栏：触摸字母回调该字母；列表滚动时用 OnItemScrollUpdateText 高亮当前字母
 */
public class SideBarLayout extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor;
    private final int mSelectColor;
    /**
     * -1 means no label is highlighted; touch handling, OnItemScrollUpdateText and onDraw all read
     * this value.
     */
    private int mSelectIndex = -1;
    private OnSideBarLayoutListener mListener;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColor = ContextCompat.getColor(context, R.color.widget_sidebar_text);
        mSelectColor = ContextCompat.getColor(context, R.color.theme_color);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels, so the labels follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        mListener = listener;
    }

    /**
     * 列表滚动时更新高亮字母
     */
    public void OnItemScrollUpdateText(String word) {
        // A word that matches no label leaves the highlight unchanged, and a redraw happens only
        // when the index actually changes.
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(word)) {
                if (mSelectIndex != i) {
                    mSelectIndex = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres each label vertically, using a negative top: a 40 px slot with top -11 and
        // bottom 3 puts the baseline 24 px down the slot.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelectIndex ? mSelectColor : mTextColor);
            mPaint.setFakeBoldText(i == mSelectIndex);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // On a 540 px bar, y 110 gives 110/540*27 = 5.5, which truncates to 5 (label F);
                // the clamp keeps touches above or below the bar within 0..26.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(index, LETTERS.length - 1));
                // The listener fires only when the slot changes, not on every move event.
                if (index != mSelectIndex) {
                    mSelectIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onSideBarScrollUpdateItem(LETTERS[index]);
                    }
                }
                setBackgroundColor(0x11000000);
                // Returning true on DOWN makes the following MOVE and UP events come to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }
}
