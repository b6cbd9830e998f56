/*
 * Stand-in: replaces com.hjq.umeng.Platform of the AndroidProject "umeng" module (never
 * published): the share targets the app uses.
 */
package com.hjq.umeng;

public enum Platform {
    /** WeChat friends. */
    WECHAT,
    /** WeChat Moments. */
    CIRCLE
}
