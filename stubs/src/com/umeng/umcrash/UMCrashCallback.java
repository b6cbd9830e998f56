/*
 * Stand-in: replaces com.umeng.umcrash.UMCrashCallback of the Umeng APM SDK (not on the class
 * path): supplies extra text for a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {

    String onCallback();
}
