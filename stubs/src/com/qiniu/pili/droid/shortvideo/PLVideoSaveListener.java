/*
 * Stand-in: replaces com.qiniu.pili.droid.shortvideo.PLVideoSaveListener of the Qiniu short-video
 * SDK (not served).
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String destFile);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
