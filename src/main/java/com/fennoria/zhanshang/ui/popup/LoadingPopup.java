/*
 * Wraps one LoadingDialog that is created lazily and then reused. The first showLoadingDialog call
 * with a non-null context builds the dialog with the app's loading string. Later calls reuse that
 * dialog, set its text and show it. dismissLoadingDialog hides it only if it exists.
 */
package com.fennoria.zhanshang.ui.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.yang.base.base.BaseApp;
import com.yang.base.widget.dialog.LoadingDialog;

public class LoadingPopup extends BottomPopupView {
    protected LoadingDialog mLoadingDialog;

    public LoadingPopup(@NonNull Context context) {
        super(context);
    }

    public void showLoadingDialog(Context activity, String content){
        // A null context makes the call do nothing. Once the dialog exists, the context passed to
        // later calls is not used.
        if(activity!=null){
            if(mLoadingDialog==null){
                mLoadingDialog = new LoadingDialog(activity, BaseApp.getAppContext().getString(R.string.loading));
            }
            mLoadingDialog.setContent(content);
            mLoadingDialog.show();
        }
    }
    public void showLoadingDialog(Context activity){
        if(activity!=null){
            if(mLoadingDialog==null){
                mLoadingDialog = new LoadingDialog(activity, BaseApp.getAppContext().getString(R.string.loading));
            }
            // Always resets the text to the default loading string, replacing any custom text left
            // by the other overload.
            mLoadingDialog.setContent(BaseApp.getAppContext().getString(R.string.loading));
            mLoadingDialog.show();
        }
    }
    public void dismissLoadingDialog(){
        // Calling this before any dialog has been shown does nothing.
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }
}
