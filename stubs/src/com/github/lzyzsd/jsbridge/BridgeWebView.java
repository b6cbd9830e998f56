/*
 * Stand-in: JsBridge (com.github.lzyzsd.jsbridge) is not served. A WebView with JavaScript on that
 * calls a function of the page by name and hands its result back.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Runs handlerName(data) in the page, data passed as a string. A string result reaches the
     * callback as plain text; anything else as its JSON text, e.g. "null".
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String script = handlerName + "(" + JSONObject.quote(data == null ? "" : data) + ")";
        evaluateJavascript(script, value -> {
            if (callBack == null) return;
            String result = value;
            if (value != null && value.startsWith("\"")) {
                try {
                    result = (String) new JSONTokener(value).nextValue();
                } catch (JSONException | ClassCastException e) {
                    result = value;
                }
            }
            callBack.onCallBack(result);
        });
    }
}
