/*
 * Empty model for the customer reply screen; it adds nothing to BaseModel.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp;

import com.yang.base.mvp.BaseModel;

public class CustomerModel extends BaseModel {
    public CustomerModel() {
    }
}
