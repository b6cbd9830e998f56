/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. Listener type for the return button; no caller needs a method of it.
 */
package com.cjt2325.cameralibrary.listener;

public interface ReturnListener {
}
