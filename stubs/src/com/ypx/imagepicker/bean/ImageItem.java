/*
 * Stand-in: replaces com.ypx.imagepicker.bean.ImageItem of YImagePicker 3.x (not served): one
 * picked image or video from the MediaStore.
 */
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** File path of the media. */
    public String path;
    /** Path of the cropped copy, after crop(). */
    public String cropUrl;
    public String mimeType;
    /** Length of a video, in milliseconds. */
    public long duration;
    private transient Uri uri;

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
