/*
 * Stand-in: replaces com.umeng.socialize.ShareAction of Umeng Share (not served): what to share
 * from which activity.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public BaseMediaObject getMedia() {
        return media;
    }
}
