/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * a popup whose content spans the bottom of the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {

    protected Container bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = container;
    }

    @Override
    protected LayoutParams createContainerParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
