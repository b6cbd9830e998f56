/*
 * Stand-in: JsBridge (com.github.lzyzsd.jsbridge) is not served. The page client of a
 * BridgeWebView; pages load in the view itself.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    /** callHandler talks to the page directly, so the client keeps nothing of the view. */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
