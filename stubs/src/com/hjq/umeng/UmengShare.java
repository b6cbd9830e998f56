/*
 * Stand-in: replaces com.hjq.umeng.UmengShare of the AndroidProject "umeng" module (never
 * published): the share result listener.
 */
package com.hjq.umeng;

public final class UmengShare {

    private UmengShare() {
    }

    public interface OnShareListener {

        void onSucceed(Platform platform);

        default void onError(Platform platform, Throwable t) {
        }

        default void onCancel(Platform platform) {
        }
    }
}
