/*
 * Stand-in: replaces com.umeng.socialize.media.UMMin of Umeng Share (not served): a WeChat
 * mini-program page to share (fallback web URL, page path, mini-program user name).
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
