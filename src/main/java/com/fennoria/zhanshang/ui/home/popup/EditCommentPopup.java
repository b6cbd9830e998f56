/*
 * Bottom popup with a comment field. The send button and the keyboard's send action both go
 * through send, which passes the trimmed text to the listener only when it is non-empty.
 */
package com.fennoria.zhanshang.ui.home.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.yang.base.utils.toast.ToastUtil;

/**
 * 评论输入弹窗：输入框 + 发送。空内容不发送。
 */
public class EditCommentPopup extends BottomPopupView {
    private final String hint;
    private OnEditClickListener onEditClickListener;

    public EditCommentPopup(@NonNull Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_popup_edit_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText editText = findViewById(R.id.videoEditCommentEt);
        // A null or empty hint falls back to the built-in prompt.
        editText.setHint(TextUtils.isEmpty(hint) ? "说点什么..." : hint);
        findViewById(R.id.videoEditCommentSend).setOnClickListener(v -> send(editText));
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the field keeps its default handling for them.
            if (actionId != EditorInfo.IME_ACTION_SEND) return false;
            send(editText);
            return true;
        });
    }

    private void send(EditText editText) {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // with a toast.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.error("请输入评论内容");
            return;
        }
        // The field is cleared and the popup dismissed before the callback runs; with no listener
        // set, the text is dropped.
        editText.setText("");
        dismiss();
        if (onEditClickListener != null) onEditClickListener.onItemClick(text);
    }

    public interface OnEditClickListener {
        void onItemClick(String commentText);
    }
}
