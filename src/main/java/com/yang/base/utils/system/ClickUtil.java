/*
 * Reports whether a call comes within 500 ms of the previous one; every call, allowed or not,
 * restarts the timer.
 */
package com.yang.base.utils.system;

public class ClickUtil {
	private static long lastClickTime;
	private static final int MIN_CLICK_DELAY_TIME = 500;

	public static boolean isNoCanClick() {
		boolean flag = true;
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = false;
		}
		lastClickTime = currentTime;
		return flag;
	}
}
