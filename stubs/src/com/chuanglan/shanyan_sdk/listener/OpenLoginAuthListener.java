/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener of the Chuanglan one-key login SDK
 * (not served). Receives whether the auth page opened.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
