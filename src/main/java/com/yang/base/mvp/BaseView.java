package com.yang.base.mvp;

/**
 * What every screen offers its presenter: messages, the full-page load states and the loading
 * dialog.
 */
public interface BaseView {

    void showErrorMsg(String msg);

    void showLoading();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showLoadFailed();

    void showLoadSuccess();

    void showEmpty();
}
