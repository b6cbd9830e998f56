/*
 * Stand-in: replaces com.hyphenate.chat.EMImageMessageBody of the Easemob chat SDK: an image that
 * stays on this device (the in-process chat service uploads nothing).
 */
package com.hyphenate.chat;

import android.net.Uri;

public class EMImageMessageBody extends EMMessageBody {
    private final Uri localUri;

    public EMImageMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public String toString() {
        return "image:" + localUri;
    }
}
