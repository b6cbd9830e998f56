/*
 * Input filter for decimal fields that rebuilds the text an edit would produce. It rejects the
 * edit if that text holds a second '.' or more than decimalDigits digits after the first one.
 */
package com.fennoria.zhanshang.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制小数点后的位数
 */
public class PointLengthFilter implements InputFilter {

    private final int decimalDigits;

    /**
     * @param decimalDigits 小数点后最多几位
     */
    public PointLengthFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        int pointIndex = result.indexOf('.');
        // 多于一个小数点或小数位超出时拒绝这次输入
        if (pointIndex >= 0 && (result.indexOf('.', pointIndex + 1) >= 0
                || result.length() - pointIndex - 1 > decimalDigits)) {
            // Returning the replaced range of dest keeps the old text; returning null accepts the
            // source as typed.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
