/*
 * Returns true only when the string is non-null and has at least one character.
 */
package com.garlanix.oaid.helper.utils;

public class StringUtil {

    // 判断是否为空
    public static boolean isNotEmpty(String text){
        if(text != null && text.length()>0){
            return true;
        }
        return false;
    }

}
