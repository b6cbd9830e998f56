/*
 * Shows two images in a bottom popup, loaded from qrcodeStr and smallgramStr, with a save button
 * under each and a close button. The first save button reports flag 1 and the second reports flag
 * 2 to the save listener, and each dismisses the popup first. If no listener is set, both save
 * buttons do nothing and the popup stays open; only close dismisses it.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.util.click
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.glide.GlideUtil

class QrcodePopup(context: Context, val qrcodeStr: String, val smallgramStr: String) : BottomPopupView(context) {

    /**
     * Nullable, so both save handlers go through a safe call and act only when a listener has been
     * set.
     */
    private var onSaveClickListener:OnSaveClickListener? = null

    fun setOnSaveClickListener(listener: OnSaveClickListener) {
        onSaveClickListener = listener
    }

    interface OnSaveClickListener{
        fun saveClick(flag:Int)
    }

    override fun onCreate() {
        super.onCreate()
        GlideUtil.loadImg(context, qrcodeStr, findViewById<ImageView>(R.id.ivPeriodical))
        GlideUtil.loadImg(context, smallgramStr, findViewById<ImageView>(R.id.ivSmallGram))
        findViewById<TextView>(R.id.tvSavePerio).click {
            onSaveClickListener?.let {
                dismiss()
                it.saveClick(1)
            }
        }
        findViewById<TextView>(R.id.tvSaveSmall).click {
            onSaveClickListener?.let {
                dismiss()
                it.saveClick(2)
            }
        }
        findViewById<TextView>(R.id.tvClose).click {
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.layout_item_qrcode
}
