/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * where an attached popup opens relative to its anchor view.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
