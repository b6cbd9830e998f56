/*
 * Callbacks that WorkStatusPresenter delivers to its screen: the status list, the reply list, and
 * a single onSuccess shared by every write request (add, delete or modify reply, and add status).
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.yang.base.mvp.BaseView;

import java.util.List;

public interface IWorkStatusView extends BaseView {

    void getWorkListView(WorkStatusEntry workStatusEntry);

    void getCustomerContent(List<CustomerContentEntry> customerContentEntries);

    void onSuccess();
}
