/*
 * Bottom-sliding popup whose content is inflated from popup_select_date; it adds no behaviour of
 * its own.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import com.fennoria.zhanshang.R
import com.lxj.xpopup.core.BottomPopupView

class SelectDatePopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_date
    }
}
