/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * a popup whose content opens below (or above) the builder's atView.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    /** Set on each layout: true when the content does not fit below atView. */
    protected boolean isShowUp;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams createContainerParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    protected boolean isShowUpToTarget() {
        return popupInfo.popupPosition == PopupPosition.Top || (popupInfo.popupPosition != PopupPosition.Bottom && isShowUp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(self);
        atView.getLocationOnScreen(at);
        int atLeft = at[0] - self[0];
        int atTop = at[1] - self[1];
        int atBottom = atTop + atView.getHeight();
        isShowUp = atBottom + container.getHeight() > getHeight();
        int x = popupInfo.isCenterHorizontal ? atLeft + (atView.getWidth() - container.getWidth()) / 2 : atLeft;
        container.setTranslationX(Math.max(0, Math.min(x, getWidth() - container.getWidth())));
        container.setTranslationY(isShowUpToTarget() ? atTop - container.getHeight() : atBottom);
    }
}
