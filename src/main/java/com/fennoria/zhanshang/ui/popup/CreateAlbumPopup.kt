/*
 * Shows a bottom sheet for entering an album name. When albumName is non-empty it changes the
 * title text and pre-fills the field for renaming; otherwise the field starts blank. Confirming a
 * non-blank name closes the sheet and hands the raw, untrimmed text to the OnSureClickListener,
 * while a blank name only shows a toast and keeps the sheet open.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.util.click
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.utils.toast.ToastUtil

class CreateAlbumPopup(context: Context, val albumName:String) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()

        // A name made only of spaces counts as empty. dismiss runs before onSure, so the
        // callback sees a closed popup.
        findViewById<TextView>(R.id.tvSure).click{
            if (findViewById<EditText>(R.id.etAlbumName).text.toString().isBlank()){
                ToastUtil.normal("请输入相簿名称")
            }else{
                dismiss()
                onSureClickListener.onSure(findViewById<EditText>(R.id.etAlbumName).text.toString())
            }
        }
        findViewById<TextView>(R.id.tvCancel).click{

            dismiss()
        }
        if (!TextUtils.isEmpty(albumName)){
            findViewById<TextView>(R.id.tvTitle).text = "修改相簿名称"
            findViewById<EditText>(R.id.etAlbumName).setText(albumName)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_create_album
    }

    /**
     * Must be set before tvSure is tapped with a non-blank name, or reading this lateinit field
     * throws.
     */
    private lateinit var onSureClickListener: OnSureClickListener

    fun setOnSureClickListener(onSureClickListener: OnSureClickListener){
        this.onSureClickListener = onSureClickListener
    }

    interface OnSureClickListener{
        fun onSure(albumName:String)
    }
}
