/*
 * Centered dialog that asks for an invitation code. Confirm trims the input and passes it to the
 * listener only when it is non-empty; otherwise it shows the field's hint as a toast. Cancel
 * dismisses the dialog. Confirm does not dismiss, so the listener decides when to close.
 */
package com.fennoria.zhanshang.ui.mine.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.widget.ClearEditText;
import com.yang.base.utils.toast.ToastUtil;
import com.yang.base.widget.dialog.BaseDialog;

public class InvitationCodeDialog extends BaseDialog {

    private ClearEditText tvYqm;
    private TextView tvEsc;
    private TextView tvConfirm;

    private OnConfirmListener onConfirmListener;

    public InvitationCodeDialog(@NonNull Context context, OnConfirmListener onConfirmListener) {
        super(context);
        // Calling initView before the listener is stored works because the confirm handler reads
        // the field only when clicked.
        initView();
        setGravity(Gravity.CENTER);
        this.onConfirmListener = onConfirmListener;
    }

    private void initView() {
        tvYqm = findViewById(R.id.tv_yqm);
        tvEsc = findViewById(R.id.tv_esc);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(v -> {
            String content = tvYqm.getText().toString().trim();

            // Input made only of whitespace counts as empty after the trim.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.success(tvYqm.getHint());
                return;
            }

            onConfirmListener.onConfirm(content);
        });

        tvEsc.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_invitation_code;
    }

    public interface OnConfirmListener {

        void onConfirm(String code);

    }

}
