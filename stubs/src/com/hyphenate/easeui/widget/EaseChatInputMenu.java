/*
 * Stand-in: replaces the input bar of the EaseUI 3.x kit (com.hyphenate.easeui.widget): a text
 * field with a send button, and a "+" button that opens the row of extend-menu items.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoria.zhanshang.R;

/**
 * Unlike the kit's input menu, this bar has no voice or emoji buttons and needs no init call
 * before use; text goes out through setSendListener rather than a chat input menu listener.
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public interface SendListener {
        void onSend(String content);
    }

    private final EditText editText;
    private final LinearLayout extendMenu;
    private SendListener sendListener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(6);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        Button more = new Button(context);
        more.setText(R.string.stub_ease_more);
        editText = new EditText(context);
        Button send = new Button(context);
        send.setText(R.string.stub_ease_send);
        bar.addView(more, new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        extendMenu = new LinearLayout(context);
        extendMenu.setPadding(pad, pad, pad, pad);
        extendMenu.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        more.setOnClickListener(v -> extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (!content.trim().isEmpty() && sendListener != null) {
                editText.setText("");
                sendListener.onSend(content);
            }
        });
    }

    public void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(nameRes);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> {
            extendMenu.setVisibility(GONE);
            listener.onClick(itemId, v);
        });
        extendMenu.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
