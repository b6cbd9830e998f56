package com.yang.base.rx;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request. A server error arrives in onError(String) with the server's own
 * message; other failures arrive with a readable text.
 */
public abstract class RxObserver<T> implements Observer<T> {

    public abstract void onDisposable(Disposable d);

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

    /**
     * Called by RxSchedulers just before onSuccess(T), with the server's msg of the same reply.
     */
    public void onSuccess(T t, String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onDisposable(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(messageOf(e));
    }

    @Override
    public void onComplete() {
    }

    private static String messageOf(Throwable e) {
        if (e instanceof ServerException) {
            return e.getMessage() != null ? e.getMessage() : "";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return "请求失败，请稍后重试";
    }
}
