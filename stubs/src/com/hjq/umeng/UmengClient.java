/*
 * Stand-in: replaces com.hjq.umeng.UmengClient of the AndroidProject "umeng" module (never
 * published). Sharing needs the Umeng share service and the WeChat app, neither of which exists
 * here: every share is reported to the listener as failed.
 */
package com.hjq.umeng;

import android.app.Activity;

import com.umeng.socialize.ShareAction;

public final class UmengClient {

    private UmengClient() {
    }

    public static void share(Activity activity, Platform platform, ShareAction action, UmengShare.OnShareListener listener) {
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException("WeChat is not installed"));
        }
    }
}
