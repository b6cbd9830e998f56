/*
 * Shows a centered dialog with a single text field, prefilled from text with the cursor placed at
 * its end. A non-empty unit shows the unit label and switches the field to decimal number input;
 * otherwise a non-empty maxInput sets a length filter. Confirming non-empty text passes it to the
 * OnClickListener and then closes the dialog. Empty text shows hintText as a toast and keeps the
 * dialog open.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.util.CustomLengthFilter
import com.fennoria.zhanshang.util.PointLengthFilter
import com.fennoria.zhanshang.widget.ClearEditText
import com.lxj.xpopup.core.CenterPopupView
import com.yang.base.utils.check.CheckUtil
import com.yang.base.utils.toast.ToastUtil

/**
 * 输入
 */
class InputPopup : CenterPopupView {

    val title: String
    private val hintText: String
    val text: String
    private val unit: String //单位
    /**
     * Holds decimal digits as a string. It is parsed with Integer.parseInt when non-empty, so "8"
     * works and a non-numeric value throws.
     */
    private val maxInput: String //最大输入数字位数

    constructor(context: Context, title: String, hintText: String, text: String, unit: String, maxInput: String) : super(context) {
        this.title = title
        this.hintText = hintText
        this.text = text
        this.unit = unit
        this.maxInput = maxInput
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.popupInputTitle).text = title
        findViewById<ClearEditText>(R.id.popupInputEt).setHint(hintText)
        findViewById<ClearEditText>(R.id.popupInputEt).setText(text)
        if (CheckUtil.isNotEmpty(maxInput)) {
            findViewById<ClearEditText>(R.id.popupInputEt).filters = arrayOf<InputFilter>(CustomLengthFilter(Integer.parseInt(maxInput)))
        }
        if (CheckUtil.isNotEmpty(text)) {
            findViewById<ClearEditText>(R.id.popupInputEt).setSelection(text.length)
        }

        if (CheckUtil.isNotEmpty(unit)) {
            findViewById<TextView>(R.id.popupInputUnit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.popupInputUnit).text = unit
            // Assigning filters replaces the whole array, so when unit is set the maxInput filter
            // applied above is gone and only PointLengthFilter(2) remains.
            findViewById<ClearEditText>(R.id.popupInputEt).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            findViewById<ClearEditText>(R.id.popupInputEt).filters = arrayOf<InputFilter>(PointLengthFilter(2))
        }
        findViewById<TextView>(R.id.popupInputCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.popupInputDetermine).setOnClickListener {
            if (CheckUtil.isNotEmpty(findViewById<ClearEditText>(R.id.popupInputEt).text.toString())) {
                // onConfirm runs before dismiss, so the callback sees the dialog still open.
                onClickListener.onConfirm(findViewById<ClearEditText>(R.id.popupInputEt).text.toString())
                dismiss()
            } else {
                ToastUtil.normal(hintText)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_input
    }


    /**
     * Set through setOnSelectClickListener before the confirm button is used; reading this
     * lateinit field unset throws.
     */
    private lateinit var onClickListener: OnClickListener

    fun setOnSelectClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onConfirm(text: String)
    }
}
