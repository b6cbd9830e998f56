/*
 * Stand-in: replaces com.hyphenate.util.EMLog of the Easemob chat SDK; writes to android.util.Log.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
