/*
 * Adds one callback to BaseView, through which the presenter delivers the loaded guide pages to
 * the screen.
 */
package com.fennoria.zhanshang.ui.guide.mvp;

import com.fennoria.zhanshang.ui.guide.bean.GuideBean;
import com.yang.base.mvp.BaseView;

import java.util.List;

public interface IGuidePageView extends BaseView {
    void getGuidePager(List<GuideBean> list);
}
