/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. The cancel / confirm choice after a capture.
 */
package com.cjt2325.cameralibrary.listener;

public interface TypeListener {
    void cancel();

    void confirm();
}
