package com.yang.base.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import android.app.Dialog;

import com.yang.base.R;

/**
 * A dialog whose layout is set in the constructor, so subclasses and callers can look up its
 * views right after creating it. The window is transparent and as wide as its content until
 * setWidthPercent says otherwise.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(getLayoutResId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Where the window sits on the screen, e.g. Gravity.BOTTOM.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * A style holding android:windowEnterAnimation and android:windowExitAnimation.
     */
    public void setAnimation(@StyleRes int animationStyle) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animationStyle);
        }
    }

    /**
     * Whether back and a touch outside close the dialog.
     */
    public void setCanCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * Width as a fraction of the screen width, e.g. 0.8f.
     */
    public void setWidthPercent(float percent) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * percent);
            window.setAttributes(params);
        }
    }
}
