/*
 * Shows a centered dialog whose title includes reportName and asks the user for report text.
 * Confirm passes the entered text to the listener and then closes the dialog, but only when the
 * text is non-empty. Empty input leaves the dialog open, and cancel closes it without any
 * callback.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.widget.TextView

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.widget.ClearEditText
import com.lxj.xpopup.core.CenterPopupView
import com.yang.base.utils.check.CheckUtil

class ReportPopup(context: Context, val reportName:String) : CenterPopupView(context){

    /**
     * lateinit with no isInitialized check, so setOnSelectClickListener must be called before the
     * user confirms non-empty text.
     */
    private lateinit var onClickListener: OnClickListener
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.popupInputCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.popupInputDetermine).setOnClickListener {
            // The field is read again for the callback instead of being stored, so the same
            // current text is checked and then sent.
            if(CheckUtil.isNotEmpty(findViewById<ClearEditText>(R.id.inviteCodeTv).text.toString())){
                onClickListener.onConfirm(findViewById<ClearEditText>(R.id.inviteCodeTv).text.toString())
                dismiss()
            }
        }
        findViewById<TextView>(R.id.popupInputTitle).text = String.format("举报(%s)", reportName)
    }

    fun setOnSelectClickListener(onClickListener: OnClickListener){
        this.onClickListener = onClickListener
    }

    override fun getImplLayoutId() = R.layout.popup_report

    interface OnClickListener{
        fun onConfirm(text:String)
    }
}
