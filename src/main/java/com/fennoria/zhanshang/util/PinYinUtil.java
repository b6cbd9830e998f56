/*
 * Turns each Chinese character of a string into the lower-case initial of its pinyin. Each
 * character is encoded in GBK, its two bytes become a zone-position number, and that number is
 * looked up in a sorted table of interval starts. ASCII, and anything outside the table, passes
 * through unchanged.
 */
package com.fennoria.zhanshang.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母。
 * GB2312 一级汉字按拼音排序，取字的区位码（区号*100+位号）在分界表中查首字母；
 * 二级汉字（按部首排序）及其它字符原样保留。
 */
public class PinYinUtil {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * 各首字母在 GB2312 中第一个汉字的区位码，最后一项为一级汉字的结束位置
     */
    private static final int[] SEC_POS_VALUES = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590
    };

    /**
     * One letter per interval of SEC_POS_VALUES: letter i covers [SEC_POS_VALUES[i],
     * SEC_POS_VALUES[i+1]), so that table must stay exactly one entry longer than this array.
     */
    private static final char[] FIRST_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    /**
     * 取每个汉字的拼音首字母（小写），例如 "中国abc" 得到 "zgabc"
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            if (c < 128) {
                sb.append(c);
                continue;
            }
            byte[] bytes = String.valueOf(c).getBytes(GBK);
            if (bytes.length == 2) {
                // Example: the bytes 0xB0,0xA1 give (176-160)*100 + (161-160) = 1601, the first
                // interval start, so letterOf returns 'a'.
                int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                char letter = letterOf(secPos);
                if (letter != 0) {
                    sb.append(letter);
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static char letterOf(int secPos) {
        // Anything below the first start or at or above the last entry gets 0, which makes the
        // caller keep the original character.
        if (secPos < SEC_POS_VALUES[0] || secPos >= SEC_POS_VALUES[SEC_POS_VALUES.length - 1]) {
            return 0;
        }
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return 0;
    }
}
