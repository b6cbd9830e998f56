/*
 * Stand-in: replaces com.ypx.imagepicker.presenter.IPickerPresenter of YImagePicker 3.x: what the
 * app supplies to the picker, image loading and short messages to the user.
 */
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.Serializable;

public interface IPickerPresenter extends Serializable {

    /** Shows the item in an ImageView, at about size pixels, or at full size. */
    void displayImage(View view, ImageItem item, int size, boolean fullScreen);

    void tip(Context context, String msg);
}
