/*
 * Stand-in: replaces com.ypx.imagepicker.ImagePicker of YImagePicker 3.x (not served; it drives
 * the device gallery and camera). Picking reads the MediaStore (see MultiPickerBuilder). No camera
 * can be driven here, so takePhoto and takeVideo report nothing, as when the user backs out.
 */
package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void takePhoto(Activity activity, String imageName, boolean saveInDCIM, OnImagePickCompleteListener listener) {
    }

    public static void takeVideo(Activity activity, String videoName, long maxDuration, boolean saveInDCIM,
                                 OnImagePickCompleteListener listener) {
    }
}
