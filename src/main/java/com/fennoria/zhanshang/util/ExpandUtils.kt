/*
 * View click extensions. click wraps a plain listener, and clickWithDuration throttles clicks by
 * storing the interval and the last accepted click time in the view's own tags. Each view
 * therefore keeps separate throttle state.
 */
package com.fennoria.zhanshang.util

import android.view.View
import com.fennoria.zhanshang.R

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        block(this)
    }
}
/**
 * 当时限内频繁点击时，只在准备在时限内准许一次点击时才会响应
 * @param time    设置稳定的时间，单位为毫秒,默认为800毫秒
 * @param block   设置click block
 */

fun <T : View> T.clickWithDuration(time: Long = 800, block: (T) -> Unit) {
    this.delayTime = time
    setOnClickListener {
        if (this.canClick()) block(this)
    }
}

private var <T : View> T.delayTime: Long
    set(value) = setTag(R.id.zhanshang_delay_time, value)
    get() = getTag(R.id.zhanshang_delay_time) as? Long ?: 0

private var <T : View> T.lastClickTime: Long
    set(value) = setTag(R.id.zhanshang_last_click_time, value)
    get() = getTag(R.id.zhanshang_last_click_time) as? Long ?: 0

private fun <T : View> T.canClick(): Boolean {
    var clickAble = false
    val currentTime = System.currentTimeMillis()
    // With 800 ms, a tap at 1000 following an accepted tap at 500 is dropped. The first tap always
    // passes because lastClickTime starts at 0.
    if (currentTime - lastClickTime >= delayTime) {
        clickAble = true
        lastClickTime = currentTime
    }
    return clickAble
}
