/*
 * Callback that receives an integer share-result type when observers are notified.
 */
package com.sydador.callback;

/**
 * @brief 观察者-分享结果
 */
public interface ShareObserver {

    void shareResult(int type);

}
