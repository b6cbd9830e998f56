/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.listener.InitListener of the Chuanglan one-key login SDK
 * (not served). Receives the result of init.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
