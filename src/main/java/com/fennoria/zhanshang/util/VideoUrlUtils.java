package com.fennoria.zhanshang.util;

public class VideoUrlUtils {
    public static String format(String str) {
        if (str.contains("https")) {
            return str.replace("https", "http");
        }
        return str;
    }
}
