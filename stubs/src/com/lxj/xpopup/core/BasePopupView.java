/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * a popup is a full-size view laid over the activity's content (android.R.id.content). show()
 * adds it, inflating getImplLayoutId() and calling onCreate() the first time; dismiss() removes
 * it. The shaded area outside the content closes it on touch, the back key closes it too.
 * No show/dismiss animations.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    /** Holds the inflated layout; touches inside it never count as outside. */
    protected final Container container;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        container = new Container(context);
        container.setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Upper bound of the content height in px; 0 for none. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Called once, after the layout is inflated. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Called after dismissal when the popup was built with isDestroyOnDismiss(true). */
    protected void onDestroy() {
    }

    /** Size and place of the content inside the full-size popup. */
    protected LayoutParams createContainerParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        ViewGroup root = findActivity(getContext()).findViewById(android.R.id.content);
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            LayoutParams params = createContainerParams();
            if (popupInfo.popupWidth > 0) {
                params.width = popupInfo.popupWidth;
            }
            if (popupInfo.popupHeight > 0) {
                params.height = popupInfo.popupHeight;
            }
            addView(container, params);
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        root.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        EditText editText = popupInfo.autoFocusEditText ? findEditText(container) : null;
        if (editText != null) {
            editText.requestFocus();
            if (popupInfo.autoOpenSoftInput) {
                editText.post(() -> KeyboardUtils.showSoftInput(editText));
            }
        }
        popupStatus = PopupStatus.Show;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        doDismiss();
    }

    /** Takes the popup off the screen and reports it. */
    protected void doDismiss() {
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        if (popupInfo.autoOpenSoftInput) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            onDestroy();
        }
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing;
    }

    /** A touch that reaches here is outside the content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo.isClickThrough) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(this);
            }
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP
                && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed(this))
                && popupInfo.dismissOnBackPressed) {
            dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText editText = findEditText(((ViewGroup) view).getChildAt(i));
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }

    /** Content holder: applies getMaxHeight() and can close its popup. */
    public class Container extends FrameLayout {

        Container(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int max = getMaxHeight();
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (max > 0 && (size == 0 || size > max)) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public void close() {
            doDismiss();
        }
    }
}
