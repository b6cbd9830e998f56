/*
 * Stand-in: replaces com.sydador.pay.AliPayUtils of the project's payment wrapper (over the Alipay
 * SDK, which is not here). No payment can be made: every order is reported unpaid (PAY_FAILED) to
 * the PayObseverable observers, on the main thread.
 */
package com.sydador.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sydador.callback.PayObseverable;

public class AliPayUtils {
    private static final AliPayUtils INSTANCE = new AliPayUtils();

    public static AliPayUtils getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderInfo) {
        new Handler(Looper.getMainLooper()).post(
                () -> PayObseverable.getInstance().updateAll(PayResultData.PAY_FAILED));
    }
}
