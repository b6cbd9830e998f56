/*
 * Single callback telling the screen a customer update succeeded.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.yang.base.mvp.BaseView;

public interface MyView extends BaseView {
    void customerUpdateSuc();
}
