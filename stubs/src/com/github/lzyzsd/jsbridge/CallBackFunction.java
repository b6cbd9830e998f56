/*
 * Stand-in: JsBridge (com.github.lzyzsd.jsbridge) is not served. Receives what a page's handler
 * returned.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
