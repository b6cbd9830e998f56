/*
 * Marker view contract for the customer reply screen; it adds no methods to BaseView.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.yang.base.mvp.BaseView;

public interface ICustomerReplyView extends BaseView {
}
