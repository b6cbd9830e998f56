/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener of the Chuanglan one-key login SDK
 * (not served). Receives the one-key login result (code 1000 with the token JSON).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
