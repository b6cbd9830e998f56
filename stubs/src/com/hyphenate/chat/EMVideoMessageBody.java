/*
 * Stand-in: replaces com.hyphenate.chat.EMVideoMessageBody of the Easemob chat SDK: a local video
 * file with its thumbnail and length in milliseconds.
 */
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String localThumb;
    private final int duration;

    public EMVideoMessageBody(String localUrl, String localThumb, int duration) {
        this.localUrl = localUrl;
        this.localThumb = localThumb;
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "video:" + localUrl;
    }
}
