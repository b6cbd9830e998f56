/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. Receives a confirmed photo or video.
 */
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
