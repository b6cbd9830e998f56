/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. Error logging.
 */
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
