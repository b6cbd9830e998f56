package com.yang.base.permission;

/**
 * Receives the outcome of PermissionPresenter.requestPermissions.
 */
public interface PermissionView {

    void onAuthSuccess();

    void onAuthFailure();
}
