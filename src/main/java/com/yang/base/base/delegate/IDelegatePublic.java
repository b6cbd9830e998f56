/*
 * Contract for the shared screen work; DelegateImpl implements it, and the base screens call it
 * instead of repeating navigation, toast, dialog and handler code.
 */
package com.yang.base.base.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * Work shared by the base screens: navigation, toasts, the loading dialog and a handler.
 */
public interface IDelegatePublic {

    void gotoActivity(Context from, Class<? extends Activity> to);

    void gotoActivity(Context from, Class<? extends Activity> to, int requestCode);

    void gotoActivity(Context from, Class<? extends Activity> to, Bundle bundle);

    /**
     * In DelegateImpl a negative requestCode starts without a result, and the request code only
     * takes effect when from is an Activity.
     */
    void gotoActivity(Context from, Class<? extends Activity> to, Bundle bundle, int requestCode);

    void showToast(String msg);

    void showLoadingDialog(Context context);

    void showLoadingDialog(Context context, String msg);

    void dismissLoadingDialog();

    /**
     * In DelegateImpl the callback only applies on the first call, until clearHandler.
     */
    Handler getHandler(Handler.Callback callback);

    void clearHandler();
}
