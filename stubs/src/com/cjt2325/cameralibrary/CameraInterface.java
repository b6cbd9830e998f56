/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. Only the focus callback type is referenced (by the app's State interface); this stand-in drives no camera.
 */
package com.cjt2325.cameralibrary;

public class CameraInterface {

    public interface FocusCallback {
    }
}
