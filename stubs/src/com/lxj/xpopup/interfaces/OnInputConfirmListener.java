/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * the confirm button of an input popup, with the text entered.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
