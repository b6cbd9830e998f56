package com.yang.base.rx;

import com.yang.base.bean.BaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and delivers it on the main thread, unwrapped from BaseBean:
 * code 200 gives onSuccess with data, which may be null; any other code gives onError with the
 * server's msg.
 * <p>
 * The unwrapping happens after observeOn and calls the observer directly, because RxJava's
 * queues do not accept null items.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<BaseBean<T>, T> io_main() {
        return new ObservableTransformer<BaseBean<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseBean<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(new Unwrap<T>());
            }
        };
    }

    /**
     * Same as io_main; the callers that fire an action and ignore the data use this name.
     */
    public static <T> ObservableTransformer<BaseBean<T>, T> io_mains() {
        return io_main();
    }

    private static final class Unwrap<T> implements ObservableOperator<T, BaseBean<T>> {
        @Override
        public Observer<? super BaseBean<T>> apply(final Observer<? super T> downstream) {
            return new Observer<BaseBean<T>>() {
                private Disposable upstream;
                private boolean done;

                @Override
                public void onSubscribe(Disposable d) {
                    upstream = d;
                    downstream.onSubscribe(d);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onNext(BaseBean<T> bean) {
                    if (done) {
                        return;
                    }
                    if (bean.isSuccess()) {
                        if (downstream instanceof RxObserver) {
                            ((RxObserver<T>) downstream).onSuccess(bean.getData(), bean.getMsg());
                        }
                        downstream.onNext(bean.getData());
                    } else {
                        done = true;
                        upstream.dispose();
                        downstream.onError(new ServerException(bean.getCode(), bean.getMsg()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (done) {
                        return;
                    }
                    done = true;
                    downstream.onError(e);
                }

                @Override
                public void onComplete() {
                    if (done) {
                        return;
                    }
                    done = true;
                    downstream.onComplete();
                }
            };
        }
    }
}
