/*
 * Stand-in: replaces com.umeng.umcrash.UMCrash of the Umeng APM SDK (its served AAR runs on
 * Android only and reports crashes to Umeng's servers). Keeps the last registered callback.
 */
package com.umeng.umcrash;

public class UMCrash {
    private static UMCrashCallback callback;

    public static synchronized void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }

    public static synchronized UMCrashCallback getCrashCallback() {
        return callback;
    }
}
