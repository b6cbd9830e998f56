/*
 * Bottom dialog offering two share targets. Tapping either one calls the matching listener method
 * and then dismisses the dialog; setCanCancel(true) lets the user cancel it without choosing.
 */
package com.fennoria.zhanshang.ui.mine.my.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.yang.base.widget.dialog.BaseDialog;

public class ShareDialog extends BaseDialog {

    private TextView tvWeChat;
    private TextView tvPyq;

    private OnItemShareClickListener onItemShareClickListener;

    public ShareDialog(@NonNull Context context, OnItemShareClickListener onItemShareClickListener) {
        super(context);
        // The listener is stored before initView, though the click handlers read it only when
        // tapped.
        this.onItemShareClickListener = onItemShareClickListener;
        initView();
        setGravity(Gravity.BOTTOM);
        setCanCancel(true);
    }

    private void initView() {
        tvWeChat = findViewById(R.id.tv_we_chat);
        tvPyq = findViewById(R.id.tv_pyq);

        // Each handler calls the listener first and then dismisses, so the share starts while the
        // dialog is still open.
        tvWeChat.setOnClickListener(v -> {
            onItemShareClickListener.onWeChat();
            dismiss();
        });

        tvPyq.setOnClickListener(v -> {
            onItemShareClickListener.onPyq();
            dismiss();
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share;
    }

    public interface OnItemShareClickListener {

        void onWeChat();

        void onPyq();

    }

}
