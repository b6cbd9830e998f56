/*
 * An EditText that masks its text by default and switches between masked and plain text when a
 * finger lifts over the right end, where an eye icon is drawn. The touch handler flips mVisible
 * and calls updateVisible, which changes the transformation method and the right compound drawable
 * together and then puts the cursor back.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.fennoria.zhanshang.R;

/**
 * @Description 密码输入框：右侧眼睛图标切换明文/密文
 */
public class PasswordEditText extends AppCompatEditText {

    private final Drawable mShowDrawable;
    private final Drawable mHideDrawable;
    /**
     * Starts false, so the constructor's updateVisible call masks the text and shows the
     * closed-eye icon.
     */
    private boolean mVisible = false;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_eye_open);
        mHideDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_eye_close);
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds have to be set
        // first or the icons get no size.
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
        mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());
        updateVisible();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int right = getWidth() - getPaddingRight();
            // The hit zone is one icon width to the left of the right padding; touches anywhere
            // else go to the normal EditText handling.
            if (event.getX() > right - mShowDrawable.getIntrinsicWidth() && event.getX() < right) {
                mVisible = !mVisible;
                updateVisible();
                // Returning true skips the base touch handling for this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateVisible() {
        // Changing the transformation method can move the cursor, so the end of the selection is
        // saved first and restored afterwards, capped at the text length.
        int selection = getSelectionEnd();
        setTransformationMethod(mVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], mVisible ? mShowDrawable : mHideDrawable, drawables[3]);
        if (selection >= 0) {
            setSelection(Math.min(selection, length()));
        }
    }
}
