/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface of the Chuanglan
 * one-key login SDK (not served): click handler of a custom view on the auth page.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
