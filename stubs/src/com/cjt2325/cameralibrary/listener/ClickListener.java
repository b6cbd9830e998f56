/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. A tap on one of the camera screen's side controls.
 */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
