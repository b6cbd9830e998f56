/*
 * A centered dialog shows the given title and content with a single confirm button. Confirming
 * closes the dialog, opens LoginActivity from the stored context and posts a MainMessageEvent(0,
 * false) on the event bus.
 */
package com.fennoria.zhanshang.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.MainMessageEvent;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.yang.base.utils.eventbus.EventBusUtil;

public class ToLoginPopup extends CenterPopupView {
    private Context mContext;
    private TextView tvPopupTitle,tvPopupContent,tvConfirm;
    private String title,content;

    /**
     * title and content stay null, so both text views show empty text.
     */
    public ToLoginPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ToLoginPopup(@NonNull Context context,String title,String content) {
        super(context);
        this.title = title;
        this.content = content;
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvPopupTitle = findViewById(R.id.tvPopupTitle);
        tvPopupContent = findViewById(R.id.tvPopupContent);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvPopupTitle.setText(title);
        tvPopupContent.setText(content);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then starts login and notifies bus listeners.
                dismiss();
                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                EventBusUtil.post(new MainMessageEvent(0,false));
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_tologin;
    }
}
