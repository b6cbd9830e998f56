package com.fennoria.zhanshang.ui.main.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Presenter handed to the image picker: loads picked media with Glide (the content Uri when there
 * is one, else the file path) and shows the picker's messages as toasts.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fullScreen) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Object source = item.getUri() != null ? item.getUri() : item.path;
        int side = fullScreen ? Target.SIZE_ORIGINAL : size;
        Glide.with(view.getContext()).load(source).override(side, side).into((ImageView) view);
    }

    @Override
    public void tip(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
