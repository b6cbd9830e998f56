/*
 * Stand-in for XPopup 2.x (com.lxj.xpopup), which is not served. Written from this project's callers:
 * a confirm dialog with a text field; confirm hands over the text entered.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fennoria.zhanshang.R;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {

    private EditText etInput;
    CharSequence inputContent, hint;
    OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etInput = findViewById(R.id.et_input);
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(hint);
        if (inputContent != null) {
            etInput.setText(inputContent);
            etInput.setSelection(inputContent.length());
        }
    }

    @Override
    void onConfirm() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(etInput.getText().toString());
        }
        if (popupInfo.autoDismiss) {
            dismiss();
        }
    }

    public InputConfirmPopupView setInput(CharSequence inputContent, CharSequence hint,
                                          OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
        return this;
    }
}
