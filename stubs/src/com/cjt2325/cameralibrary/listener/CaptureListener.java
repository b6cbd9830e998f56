/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. What the capture button reports: a tap, or a long-press recording.
 */
package com.cjt2325.cameralibrary.listener;

public interface CaptureListener {
    void takePictures();

    /** The press ended too soon to keep the recording; time in ms. */
    void recordShort(long time);

    void recordStart();

    /** time in ms */
    void recordEnd(long time);

    /** Finger movement upwards while recording, in pixels. */
    void recordZoom(float zoom);

    void recordError();
}
