/*
 * Shows and hides the soft keyboard and builds XPopup dialogs: a text-input popup that writes its
 * result back to a TextView and a parameter map, two login-expired prompts, and a one-button
 * notice. Each method is static and independent; the popups are built with XPopup.Builder and
 * shown at once, so callers only pass a Context and the data to display.
 */
package com.fennoria.zhanshang.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.popup.InputPopup;
import com.fennoria.zhanshang.ui.popup.ToLoginPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PopupUtil {
    /**
     * Waits 300 ms on a new Timer thread before asking for the keyboard, so the EditText has time
     * to be laid out and focused; calling at once can fail silently.
     */
    public static  void showInputMethod(final Context activity, final EditText editText) {
        new Timer().schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // showSoftInput returns false when the request was not honoured, so the keyboard
                // is toggled as a fallback; the flag value 2 is passed as it stands.
                if (!inputManager.showSoftInput(editText, 2)) {
                    inputManager.toggleSoftInput(2, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    /**
     * 隐藏输入法.
     *
     * @param context the context
     */
    public static void hideInputMethod(Context context, View v) {
        // The window token is read from v, so v must be attached to a window for the hide request
        // to take effect.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static  void inputPopup(Context mContext, TextView view,String title,String content,String hint, Map<String, Object> params, String key){
        // The popup is prefilled with the view's current text unless that text contains the
        // placeholder prompt 请输入, in which case the input starts empty.
        InputPopup inputPopup=new InputPopup(mContext,title, content, view.getText().toString().contains("请输入")?"":view.getText().toString(), "", hint);
        inputPopup.setOnSelectClickListener(new InputPopup.OnClickListener() {
            @Override
            public void onConfirm(String name) {
                // On confirm the view is switched from placeholder styling to the normal text
                // colour, shows the entered value, and the same value is stored in params under
                // key, overwriting any earlier entry.
                view.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
                view.setText(name);
                params.put(key,name);
            }
        });
        // The popup is destroyed on dismiss, and it focuses its edit text, opens the keyboard and
        // moves up above it.
        XPopup.Builder builder=new XPopup.Builder(mContext).isDestroyOnDismiss(true) .autoOpenSoftInput(true)
                .autoFocusEditText(true).isRequestFocus(true).moveUpToKeyboard(true);
        BasePopupView basePopupView=builder.asCustom(inputPopup);
        basePopupView.show();
    }

    //登录过期，提示重新登录
    public static void getToLoginPopup(Context mContext) {
        // Touching outside does not close this dialog; the cancel listener is empty, so cancelling
        // only dismisses it.
        new XPopup.Builder(mContext)
                .dismissOnTouchOutside(false).autoDismiss(true)
                .asConfirm("", "你的账户登录已过期，请重新登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming starts LoginActivity from the given context.
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }
    public static void getToLoginPopupWithNoCancle(Context context) {
        // Unlike getToLoginPopup, this uses the custom ToLoginPopup with a fixed title and message
        // instead of XPopup's built-in confirm dialog.
        ToLoginPopup toLoginPopup=new ToLoginPopup(context,"提示","你的账户登录已过期，请重新登录");
        XPopup.Builder builder=new XPopup.Builder(context)
                .dismissOnTouchOutside(false).autoDismiss(true);
        BasePopupView basePopupView=builder.asCustom(toLoginPopup);
        basePopupView.show();
    }
    //显示提示
    public static void showRequestQiKanPopup(Context context,String title,String content) {
        // Shows title and content with a single 确定 button; the trailing true asks XPopup to hide
        // the cancel button, and both listeners are empty, so the dialog only informs.
        new XPopup.Builder(context)
                .autoDismiss(true)
                .asConfirm(title, content,"", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },true)
                .show();
    }
}
