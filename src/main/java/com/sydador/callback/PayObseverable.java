/*
 * Single shared registry of payment-result observers. Callers register with addObserver, and
 * updateAll hands one PayResultData to every registered observer in registration order. The list
 * is created on the first registration, so updateAll or removeObserver called before that does
 * nothing.
 */
package com.sydador.callback;

import com.sydador.pay.PayResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 被观察者-支付结果
 */
public class PayObseverable {
    private static PayObseverable mPayObseverable;
    private List<PayObserver> mPayObservers;

    protected PayObseverable() {
    }

    /**
     * Creates the one instance on the first call and checks for null again inside the class lock.
     */
    public static PayObseverable getInstance() {
        if (mPayObseverable == null) {
            synchronized (PayObseverable.class) {
                if (mPayObseverable == null) {
                    mPayObseverable = new PayObseverable();
                }
            }
        }
        return mPayObseverable;
    }

    public void addObserver(PayObserver payObserver) {
        if (mPayObservers == null) {
            mPayObservers = new ArrayList<>();
        }
        // Duplicates are not filtered, so an observer added twice is called twice per update.
        mPayObservers.add(payObserver);
    }

    public void removeObserver(PayObserver payObserver) {
        if (mPayObservers != null) {
            mPayObservers.remove(payObserver);
        }
    }

    public void updateAll(PayResultData payResultData) {
        if (mPayObservers != null) {
            for (PayObserver payObserver : mPayObservers) {
                payObserver.payResult(payResultData);
            }
        }
    }
}
