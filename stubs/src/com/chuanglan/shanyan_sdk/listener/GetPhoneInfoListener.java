/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener of the Chuanglan one-key login SDK
 * (not served). Receives the result of the carrier number lookup.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
