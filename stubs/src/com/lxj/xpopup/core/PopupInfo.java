/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * the options an XPopup.Builder gives its popup. Options kept but not acted on by this stand-in:
 * moveUpToKeyboard (the window's soft input mode moves the content), enableDrag (no dragging),
 * isViewMode (popups are always views over the activity), hasStatusBarShadow and
 * positionByWindowCenter.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDestroyOnDismiss;
    public boolean autoOpenSoftInput;
    public boolean autoFocusEditText = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public boolean moveUpToKeyboard = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean enableDrag = true;
    public boolean isViewMode;
    public boolean isRequestFocus = true;
    public boolean isCenterHorizontal;
    public boolean hasStatusBarShadow;
    public boolean positionByWindowCenter;
    public boolean isClickThrough;
    public View atView;
    public PopupPosition popupPosition;
    public int popupWidth;
    public int popupHeight;
    public XPopupCallback xPopupCallback;
}
