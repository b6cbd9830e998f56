package com.yang.base.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yang.base.R;

/**
 * A small spinner with a line of text. It cannot be closed with a touch outside, only with back
 * or dismiss.
 */
public class LoadingDialog extends BaseDialog {

    private final TextView mContent;

    public LoadingDialog(@NonNull Context context, String content) {
        super(context);
        setCanceledOnTouchOutside(false);
        mContent = findViewById(R.id.dialog_loading_content);
        setContent(content);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    /**
     * An empty or null text hides the text line.
     */
    public void setContent(String content) {
        mContent.setText(content);
        mContent.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
