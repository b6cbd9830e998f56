/*
 * Changes a URL that starts with https to http and returns any other string unchanged.
 */
package com.fennoria.zhanshang.util;

public class VideoUrlUtils {
    public static String format(String str) {
        if (str.startsWith("https")) {
            return "http" + str.substring("https".length());
        }
        return str;
    }
}
