package com.yang.base.download;

/**
 * Callbacks of a download run through DownLoadSubscriber, all on the thread the subscriber
 * observes on.
 */
public abstract class ProgressCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
    }

    public void onCompleted() {
    }
}
