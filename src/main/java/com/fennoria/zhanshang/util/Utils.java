/*
 * Two helpers. callPhone opens the dialer with the number filled in through an ACTION_DIAL tel:
 * URI, and isMobile accepts only strings of exactly 11 digits that start with 1.
 */
package com.fennoria.zhanshang.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 打开拨号界面并填入号码（不直接拨出，无需电话权限）
     */
    public static void callPhone(Activity activity, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 是否为大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
