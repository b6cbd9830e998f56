/*
 * Static helpers for formatting a seconds count, testing strings for blankness, digits, e-mail and
 * Chinese-character patterns, converting strings to longs with fallbacks, and grabbing a frame
 * from a video URL. isNumeric and isEmail pass their input through toString, so null becomes an
 * empty string before matching.
 */
package com.fennoria.zhanshang.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * Splits seconds into minutes and seconds without zero-padding either part: 75 gives "1:15"
	 * and 45 gives "0:45".
	 */
	public static  String timeAcMs(int time) {
		if (time == 0) {
			return "0:00";
		}
		if (time < 60) {
			return "0:" + time;
		} else {
			return ((int) (time / 60)) + ":" + (time % 60);
		}
	}
	/**
	 * 判断字符串是否为空
	 */
	public static Boolean isBlank(String str) {
		if(str==null || str.trim().equals(""))return true;
		// Any string beginning with 请输入 is also treated as blank.
		if(str.startsWith("请输入"))return true;
		return false;
	}
	public static Boolean isStrBlank(Object obj) {
		if(obj==null)return true;
		if(obj.toString().trim().equals(""))return true;
		return false;
	}
	public static Boolean isNotStrBlank(Object obj) {
		return !isStrBlank(obj);
	}
	/**
	 * @描述:判断是否是数字
	 */
	public static Boolean isNumeric(Object obj) {
		// Matches strings of one or more digits.
		final String pattern = "[0-9]+";
		Pattern reg = Pattern.compile(pattern);
		Matcher matcher = reg.matcher(toString(obj));
		// matches() needs the whole string to be digits, and at least one is required, so null or
		// empty input yields false.
		return matcher.matches();
	}
	/**
	 * @描述:判断是否是eMail地址
	 */
	public static Boolean isEmail(Object obj) {
		final String pattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern reg = Pattern.compile(pattern);
		Matcher matcher = reg.matcher(toString(obj));
		return matcher.matches();
	}
	/**
	 * @描述:判断是否是汉字
	 */
	public static Boolean isChina(String obj) {
		// The * quantifier lets an empty string match, so isChina("") returns true.
		final String pattern = "[\\u4e00-\\u9fa5]*";
		Pattern reg = Pattern.compile(pattern);
		Matcher matcher = reg.matcher(obj);
		return matcher.matches();
	}
	/**
	 * @描述:将Object转换为String
	 */
	public static String toString(Object obj) {
		if(isStrBlank(obj))return "";
		else return obj.toString();
	}

	public static Bitmap getNetVideoBitmap(String videoUrl) {
		Bitmap bitmap = null;
		// 创建一个MediaMetadataRetriever对象
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// Only IllegalArgumentException is caught, leaving bitmap null; the finally block releases
		// the retriever however the try ends.
		try {
			// 根据指定的uri获取视频的缩略图
			retriever.setDataSource(videoUrl, new HashMap());
			// 获得指定时间的帧，也可以是某一帧
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 字符串转长整型
	 *
	 * @param str
	 * @return 转换异常返回null
	 */
	public static Long toLong(String str) {
		// Unlike toLong(String, long), blank or 请输入-prefixed input returns null before any
		// parsing.
		if (isBlank(str))
			return null;
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * 字符串转长整型基本类型
	 *
	 * @param str
	 * @return 转换异常返回0
	 */
	public static long toLongValue(String str) {
		return toLongValue(str, 0);
	}

	/**
	 * 字符串转长整型基本类型
	 *
	 * @param str
	 * @param defaultValue
	 * @return 转换异常返回defaultValue
	 */
	public static long toLongValue(String str, long defaultValue) {
		return toLong(str, defaultValue);
	}

	/**
	 * 字符串转换成长整型
	 *
	 * @param str
	 * @param defaultValue
	 * @return 转换异常返回defaultValue，转换成功会返回long类型范围内的值
	 */
	public static long toLong(String str, long defaultValue) {
		// Only null is checked here; blank or non-numeric text reaches parseLong and falls back to
		// defaultValue through the exception, so " 5" yields defaultValue.
		if (str == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException nfe) {
			return defaultValue;
		}
	}

}
