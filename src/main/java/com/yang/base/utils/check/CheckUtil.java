/*
 * Null-tolerant emptiness checks for strings and lists, where null and zero length both count as
 * empty.
 */
package com.yang.base.utils.check;

import java.util.List;

public final class CheckUtil {

    private CheckUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
