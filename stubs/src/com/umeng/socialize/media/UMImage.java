/*
 * Stand-in: replaces com.umeng.socialize.media.UMImage of Umeng Share (not served): an image given
 * by URL or by drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public String asUrl() {
        return url;
    }

    public int asResId() {
        return resId;
    }
}
