/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. Told that the camera could not be used.
 */
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
