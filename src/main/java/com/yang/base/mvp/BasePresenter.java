package com.yang.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the model of one screen and the subscriptions it started. onDestroy, called
 * by the base screens, disposes them all and drops both references, so a late result reaches no
 * view once vmNotNull turns false.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected V mView;
    protected M mModel;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public boolean vmNotNull() {
        return mView != null && mModel != null;
    }

    public void addRxManager(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void showDialog() {
        if (mView != null) {
            mView.showLoadingDialog();
        }
    }

    public void dismissDialog() {
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    public void showLoading() {
        if (mView != null) {
            mView.showLoading();
        }
    }

    public void showLoadSuccess() {
        if (mView != null) {
            mView.showLoadSuccess();
        }
    }

    public void showLoadFailed() {
        if (mView != null) {
            mView.showLoadFailed();
        }
    }

    public void showErrorMsg(String msg) {
        if (mView != null) {
            mView.showErrorMsg(msg);
        }
    }

    public void onDestroy() {
        mDisposables.clear();
        mView = null;
        mModel = null;
    }
}
