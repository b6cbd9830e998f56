/*
 * An image source paired with a selection flag that callers can change.
 */
package com.fennoria.zhanshang.ui.main.bean

class BannerBean(val imageRes: String) {
    /**
     * Starts unselected.
     */
    var isSelect: Boolean = false
}
