/*
 * Stand-in: replaces com.umeng.socialize.media.UMWeb of Umeng Share (not served): a web link to
 * share.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
