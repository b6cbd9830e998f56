/*
 * Presenter that pairs ICustomerReplyView with CustomerModel and adds no behaviour of its own.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.yang.base.mvp.BasePresenter;

public class CustomerPresenter extends BasePresenter<ICustomerReplyView, CustomerModel> {
    public CustomerPresenter() {
    }
}
