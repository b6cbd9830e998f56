/*
 * Non-cancellable consent dialog at 80% of the width, whose body text holds two clickable links.
 * The links and both buttons report to one OnAgreeClickListener with a position code. Use
 * show(listener) so the listener is set; a plain show() keeps the previous listener, or none.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fennoria.zhanshang.R;
import com.yang.base.widget.dialog.BaseDialog;

/**
 * 首次启动的用户协议与隐私政策弹窗。
 * 回调位置：1 同意，2 查看《用户协议》，3 查看《隐私政策》，-1 不同意。
 * 查看协议时弹窗保持显示，同意时由调用方 hide()，不同意时弹窗先关闭再回调。
 */
public class AgreeDialog extends BaseDialog {

    private static final String USER_PACT = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";

    private OnAgreeClickListener mListener;

    public AgreeDialog(Context context) {
        super(context);
        setCanCancel(false);
        setWidthPercent(0.8f);
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_agree_dialog;
    }

    private void initView() {
        TextView content = findViewById(R.id.widget_agree_content);
        String text = "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您务必审慎阅读、充分理解"
                + USER_PACT + "和" + PRIVACY + "的各项条款。如您同意，请点击“同意”开始接受我们的服务。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Spans are placed by searching the built text, so each label must appear in it exactly;
        // indexOf takes the first match, and a missing label gives -1, which setSpan rejects.
        setLink(ssb, text.indexOf(USER_PACT), USER_PACT.length(), 2);
        setLink(ssb, text.indexOf(PRIVACY), PRIVACY.length(), 3);
        content.setText(ssb);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 (transparent) hides the background flash when a link is tapped.
        content.setHighlightColor(0);

        findViewById(R.id.widget_agree_disagree).setOnClickListener(v -> {
            dismiss();
            callBack(-1);
        });
        findViewById(R.id.widget_agree_agree).setOnClickListener(v -> callBack(1));
    }

    private void setLink(SpannableStringBuilder ssb, int start, int length, int position) {
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                callBack(position);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link color comes from a resource and underlining is off; the
                // exclusive-exclusive range keeps text inserted at either edge out of the link.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.widget_agree_link));
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void callBack(int position) {
        // Clicks that arrive before a listener is set are ignored.
        if (mListener != null) {
            mListener.onClick(position);
        }
    }

    /**
     * 显示弹窗
     */
    public void show(OnAgreeClickListener listener) {
        mListener = listener;
        show();
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void hide() {
        // Overridden to dismiss, so hide() removes the dialog instead of only making its window
        // invisible.
        dismiss();
    }

    public interface OnAgreeClickListener {
        void onClick(int position);
    }
}
