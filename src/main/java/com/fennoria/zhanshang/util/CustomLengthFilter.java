/*
 * Caps EditText input by a weighted length in which ASCII characters count as one and all other
 * chars as two, trimming or rejecting inserted text that would exceed maxLen.
 */
package com.fennoria.zhanshang.util;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomLengthFilter implements InputFilter {
    private int maxLen;

    public CustomLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int len = 0; // 已统计的长度（原字符串加新添加的字符）
        int destIndex;
        // Weighs the existing text outside the replaced span first; the loop stops once the running length passes maxLen.
        for (destIndex = 0; len <= maxLen && destIndex < dest.length(); destIndex++) {
            // Chars in the range being replaced are skipped, since the insertion overwrites them.
            if (destIndex >= dstart && destIndex < dend) continue;
            char c = dest.charAt(destIndex);
            if (c < 128) {
                // 字符处于ASCII码中 算一个
                len++;
            } else {
                // 算两个
                len += 2;
            }
        }

        if (len > maxLen) {
            // 源字符串超过最大长度
            return "";
        }
        int sourceIndex;
        for (sourceIndex = 0; len <= maxLen && sourceIndex < source.length(); sourceIndex++) {
            char c = source.charAt(sourceIndex);
            if (c < 128) {
                len++;
            } else {
                len += 2;
            }
        }
        // 超过最大长度时将新添加的字符剪切, 返回给EditText
        return source.subSequence(0, len > maxLen ? sourceIndex - 1 : sourceIndex);
    }
}
