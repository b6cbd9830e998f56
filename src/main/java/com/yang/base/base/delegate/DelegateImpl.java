/*
 * Shared helper behind the base screens. It starts activities from a context, shows toasts and
 * keeps one loading dialog and one main-thread Handler per instance. The dialog and handler are
 * created on first use and reused; clearHandler drops the handler and its pending messages, so the
 * next getHandler makes a new one.
 */
package com.yang.base.base.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yang.base.R;
import com.yang.base.utils.toast.ToastUtil;
import com.yang.base.widget.dialog.LoadingDialog;

/**
 * One instance per screen. A request code is only honoured when starting from an Activity; from
 * any other context the screen is started without a result.
 */
public class DelegateImpl implements IDelegatePublic {

    private LoadingDialog mLoadingDialog;
    private Handler mHandler;

    @Override
    public void gotoActivity(Context from, Class<? extends Activity> to) {
        // -1 means no request code, so start uses plain startActivity.
        start(from, to, null, -1);
    }

    @Override
    public void gotoActivity(Context from, Class<? extends Activity> to, int requestCode) {
        start(from, to, null, requestCode);
    }

    @Override
    public void gotoActivity(Context from, Class<? extends Activity> to, Bundle bundle) {
        start(from, to, bundle, -1);
    }

    @Override
    public void gotoActivity(Context from, Class<? extends Activity> to, Bundle bundle, int requestCode) {
        start(from, to, bundle, requestCode);
    }

    /**
     * A null context starts nothing.
     */
    private void start(Context from, Class<? extends Activity> to, Bundle bundle, int requestCode) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (from instanceof Activity) {
            Activity activity = (Activity) from;
            // Any code from 0 up, 0 included, asks for a result; negative codes do not.
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            // Starting from outside an Activity (for example, the application context) needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.normal(msg);
    }

    @Override
    public void showLoadingDialog(Context context) {
        if (context != null) {
            showLoadingDialog(context, context.getString(R.string.loading));
        }
    }

    /**
     * The dialog belongs to the first context it was shown for and is reused afterwards.
     */
    @Override
    public void showLoadingDialog(Context context, String msg) {
        // Skips showing when the activity is finishing, where showing a dialog could fail.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context, msg);
        } else {
            // A dialog that is already made only gets its text changed, so a second call while it
            // shows updates the message.
            mLoadingDialog.setContent(msg);
        }
        // Checking isShowing avoids calling show twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * One main-thread handler per screen; the callback of the first call is the one kept.
     */
    @Override
    public Handler getHandler(Handler.Callback callback) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), callback);
        }
        return mHandler;
    }

    @Override
    public void clearHandler() {
        if (mHandler != null) {
            // Pending messages are removed before the handler is dropped so none arrive after the
            // screen is gone; the next getHandler builds a new handler with that call's callback.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
