/*
 * Stand-in: replaces com.umeng.umcrash.UMCrashCallback of the Umeng APM SDK (its served AAR
 * runs on Android only): supplies extra text for a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {

    String onCallback();
}
