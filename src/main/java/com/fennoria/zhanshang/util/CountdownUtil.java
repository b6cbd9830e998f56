/*
 * Runs a 60-second countdown on a TextView: the view is made unclickable and shows the remaining
 * seconds, updated once per second on the main thread, then gets its original text and
 * clickability back. destroy stops the timer and drops the view reference.
 */
package com.fennoria.zhanshang.util;

import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountdownUtil {
    private TextView mTimeTv;
    private int mTimeCount;
    private Disposable mDisposable;
    private String mShowText;
    public CountdownUtil(TextView timeTv) {
        mTimeTv = timeTv;
        // The label captured here is what the view shows again when the countdown ends.
        mShowText=mTimeTv.getText().toString().trim();
    }

    public void start() {
        mTimeCount = 60;
        mTimeTv.setClickable(false);
        showTime();
        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The count is shown before the first tick, so 60 appears at once, ticks 1
                        // to 59 show 59 down to 1, and the 60th tick restores the label and stops
                        // the timer.
                        if (mTimeCount == 1) {
                            mTimeTv.setClickable(true);
                            mTimeTv.setText(mShowText);
                            mDisposable.dispose();
                        } else {
                            mTimeCount--;
                            showTime();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mDisposable.dispose();
                    }
                });
    }

    private void showTime() {
        String time=String.valueOf(mTimeCount);
        mTimeTv.setText(String.format("%s秒",time));
    }

    public void destroy() {
        mTimeTv = null;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
