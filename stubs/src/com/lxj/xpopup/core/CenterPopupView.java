/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * a popup whose content sits in the middle of the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
