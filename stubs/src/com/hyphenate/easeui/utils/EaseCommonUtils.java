/*
 * Stand-in: replaces com.hyphenate.easeui.utils.EaseCommonUtils of the EaseUI 3.x kit.
 */
package com.hyphenate.easeui.utils;

public class EaseCommonUtils {

    /** The text, or "" for null. */
    public static String getSafeString(String text) {
        return text == null ? "" : text;
    }
}
