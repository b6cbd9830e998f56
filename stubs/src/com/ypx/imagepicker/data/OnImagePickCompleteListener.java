/*
 * Stand-in: replaces com.ypx.imagepicker.data.OnImagePickCompleteListener of YImagePicker 3.x.
 */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {

    void onImagePickComplete(ArrayList<ImageItem> items);
}
