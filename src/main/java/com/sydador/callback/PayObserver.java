/*
 * Callback that receives a payment result each time observers are notified.
 */
package com.sydador.callback;

import com.sydador.pay.PayResultData;

/**
 * @brief 观察者-支付结果
 */
public interface PayObserver {

    void payResult(PayResultData payResultData);

}
