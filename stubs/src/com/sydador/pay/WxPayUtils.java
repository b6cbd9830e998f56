/*
 * Stand-in: replaces com.sydador.pay.WxPayUtils of the project's payment wrapper (over the WeChat
 * Pay SDK, which is not here). No payment can be made: every order is reported unpaid
 * (PAY_FAILED) to the PayObseverable observers, on the main thread.
 */
package com.sydador.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sydador.callback.PayObseverable;
import com.sydador.databean.WxOrderDataBean;

public class WxPayUtils {
    private static final WxPayUtils INSTANCE = new WxPayUtils();

    public static WxPayUtils getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, WxOrderDataBean order) {
        new Handler(Looper.getMainLooper()).post(
                () -> PayObseverable.getInstance().updateAll(PayResultData.PAY_FAILED));
    }
}
