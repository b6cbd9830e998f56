/*
 * Error-level logging to Android's Log with a default tag; a null message is logged as the text
 * "null".
 */
package com.yang.base.utils.log;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
