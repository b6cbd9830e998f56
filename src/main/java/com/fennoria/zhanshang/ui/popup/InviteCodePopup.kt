/*
 * Shows a centered dialog for entering an invite code. Confirm passes a non-empty code to the
 * OnClickListener and then closes the dialog, while cancel only closes it.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.widget.ClearEditText
import com.lxj.xpopup.core.CenterPopupView
import com.yang.base.utils.check.CheckUtil

/**
 * 输入邀请码
 */
class InviteCodePopup : CenterPopupView {



    constructor(context: Context) : super(context) {

    }

    override fun onCreate() {
        super.onCreate()


        findViewById<TextView>(R.id.popupInputCancel).setOnClickListener { dismiss() }

        findViewById<TextView>(R.id.popupInputDetermine).setOnClickListener {
            // Empty input does nothing here: no toast is shown and the dialog stays open.
            if (CheckUtil.isNotEmpty(findViewById<ClearEditText>(R.id.inviteCodeTv).text.toString())){
                // The callback runs before dismiss, while the dialog is still showing.
                onClickListener.onConfirm(findViewById<ClearEditText>(R.id.inviteCodeTv).text.toString())
                dismiss()
            }

        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_invite_code
    }


    /**
     * Lateinit, so it must be set before a non-empty code is confirmed, or reading it throws.
     */
    private lateinit var onClickListener: OnClickListener

    fun setOnSelectClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onConfirm(text: String)
    }
}
