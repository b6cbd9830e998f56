/*
 * Shows a centered dialog with an invite code field and a toggle image. Confirming passes the code
 * text and the toggle state to the OnClickListener, then closes the dialog. isSelect starts false,
 * and each tap on the image flips it and swaps the icon to match.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.widget.ClearEditText
import com.lxj.xpopup.core.CenterPopupView
import com.yang.base.utils.check.CheckUtil

/**
 * 输入邀请码
 */
class InvitePopup : CenterPopupView {

    var isSelect:Boolean = false

    constructor(context: Context) : super(context) {

    }

    override fun onCreate() {
        super.onCreate()


        findViewById<TextView>(R.id.popupInputCancel).setOnClickListener { dismiss() }

        findViewById<TextView>(R.id.popupInputDetermine).setOnClickListener {
            // Confirm goes through when the field is non-empty or the toggle is on, so an empty
            // string can reach onConfirm with isSelect true. With both off, nothing happens.
            if (CheckUtil.isNotEmpty(findViewById<ClearEditText>(R.id.inviteCodeTv).text.toString())|| isSelect){
                onClickListener.onConfirm(findViewById<ClearEditText>(R.id.inviteCodeTv).text.toString(),isSelect)
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.selectInviteCode).setOnClickListener {
            isSelect = !isSelect
            // The check runs after the flip, so false shows ic_music_choose and true shows
            // ic_music_choose_s.
            if (!isSelect) {
                findViewById<ImageView>(R.id.selectInviteCode).setImageBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_music_choose
                    )
                );
            }else{
                findViewById<ImageView>(R.id.selectInviteCode).setImageBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_music_choose_s
                    )
                );
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_invite
    }


    /**
     * Lateinit, so it must be set before a confirm that passes the check above, or reading it
     * throws.
     */
    private lateinit var onClickListener: OnClickListener

    fun setOnSelectClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onConfirm(text: String,isSelect:Boolean)
    }
}
