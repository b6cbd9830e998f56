/*
 * Stand-in: replaces com.hyphenate.EMCallBack of the Easemob chat SDK (its cloud can't be reached
 * here). Result callback of the in-process chat service.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
