/*
 * Single shared registry of share-result observers. addObserver registers an observer,
 * removeObserver drops the first matching entry, and updateAll forwards one integer type to each
 * observer in registration order. The list is created on the first registration, so earlier calls
 * to updateAll or removeObserver do nothing.
 */
package com.sydador.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 被观察者-分享结果
 */
public class ShareObseverable {
    private static ShareObseverable shareObseverable;
    private List<ShareObserver> shareObservers;

    private ShareObseverable() {
    }

    public static ShareObseverable getInstance() {
        if (shareObseverable == null) {
            synchronized (ShareObseverable.class) {
                if (shareObseverable == null) {
                    shareObseverable = new ShareObseverable();
                }
            }
        }
        return shareObseverable;
    }

    public void addObserver(ShareObserver shareObserver) {
        if (shareObservers == null) {
            shareObservers = new ArrayList<>();
        }
        // An observer added twice is notified twice, and one removeObserver call drops only one
        // copy.
        shareObservers.add(shareObserver);
    }

    public void removeObserver(ShareObserver shareObserver) {
        if (shareObservers != null) {
            shareObservers.remove(shareObserver);
        }
    }

    public void updateAll(int type) {
        if (shareObservers != null) {
            for (ShareObserver shareObserver : shareObservers) {
                shareObserver.shareResult(type);
            }
        }
    }

}
