/*
 * Bottom-anchored confirmation dialog for deleting a reply. The delete button runs the supplied
 * callback and then closes the dialog; the cancel button only closes it. The listener must not be
 * null, because the delete click calls it without a check.
 */
package com.fennoria.zhanshang.ui.workstatus.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.yang.base.widget.dialog.BaseDialog;

public class DelCustomerContentDialog extends BaseDialog {

    private TextView tvDel, tvEsc;

    public OnDelClickListener onDelClickListener;

    public DelCustomerContentDialog(Context context, OnDelClickListener onDelClickListener) {
        super(context);
        this.onDelClickListener = onDelClickListener;
        setGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_del_content;
    }

    private void initView(){
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvEsc = (TextView) findViewById(R.id.tv_esc);

        tvEsc.setOnClickListener(v -> dismiss());

        tvDel.setOnClickListener(v->{
            // The callback runs before dismiss, so the caller acts while the dialog is still
            // showing.
            onDelClickListener.onDel();
            dismiss();
        });
    }

    public interface OnDelClickListener {
        void onDel();
    }
}
