/*
 * Shows a privacy-agreement dialog whose text has two tappable, red phrases and two buttons, and
 * passes every tap to one OnClickListener supplied by the caller. initView builds the spanned
 * text, sets the link movement method and attaches the button handlers once, at construction. The
 * two buttons close the dialog first and then notify the listener; the two phrases notify it
 * without closing. setOnClickListener must be called before the user taps anything, because no
 * handler checks the listener for null.
 */
package com.fennoria.zhanshang.ui.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.yang.base.widget.dialog.BaseDialog;

public class ProtocolDialog extends BaseDialog {
    private TextView dialog_protocol_tv;//隐私保护协议描述
    private TextView dialog_protocol_not_used;//不同意并退出
    private TextView dialog_protocol_agree;//同意并使用
    private OnClickListener onClickListener;

    public ProtocolDialog(Context context) {
        super(context);
        //设置点击dialog外部是否取消
        setCanCancel(false);
        // initView finds its views with findViewById, so the layout named by getLayoutResId must
        // already be attached when super(context) returns.
        initView();

    }

    private void initView() {
        dialog_protocol_tv = findViewById(R.id.dialog_protocol_tv);
        dialog_protocol_not_used = findViewById(R.id.dialog_protocol_not_used);
        dialog_protocol_agree = findViewById(R.id.dialog_protocol_agree);

//设置隐私保护协议
        //第一步：获取SpannableString对象
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String startText = "请您务必事先阅读，充分理解'服务协议'和'隐私政策'各条款，包括但不限于；你可阅读《服务协议》和《隐私政策》了解详细信息，如你同意，请点击'同意'开始接受我们的服务";
        ssb.append(startText);
        //第二步：给添加需要是点击的“服务协议”和“隐私政策”内容
        ClickableSpan click_fuwuxieyi = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onClickListener.onServiceClick();
            }
        };
        ClickableSpan click_yinsi = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onClickListener.onPrivacyClick();
            }
        };
        // The offsets are fixed character indexes into startText, with the end excluded, so each
        // range covers six characters. Editing the wording shifts which characters become
        // clickable. The color spans below reuse the same ranges.
        ssb.setSpan(click_fuwuxieyi, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(click_yinsi, 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_protocol_tv.setText(ssb);
        //第三步：给textView重新赋值
        //（1）服务协议”和“隐私政策”颜色设置
        ForegroundColorSpan colorFuwu = new ForegroundColorSpan(Color.parseColor("#FF2E2E"));// 设置前景色
        ssb.setSpan(colorFuwu, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2E2E")), 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //（2）文章中加入可以点击的内容，必须要设置点击方法，否则无效
        dialog_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
        //（3）将ssb设置进入textView显示
        dialog_protocol_tv.setText(ssb);

        //不同意并退出
        dialog_protocol_not_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before notifying means the listener runs with the dialog already
                // closed, so it can open other screens or finish the activity without this dialog
                // on top.
                ProtocolDialog.super.dismiss(); //关闭当前弹窗
                onClickListener.onNoUserClick();
            }
        });

        //同意并使用
        dialog_protocol_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolDialog.super.dismiss(); //关闭当前弹窗
                onClickListener.onAgreeClick();
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_protocol;
    }


    /**
     * Each method maps to one tap target: the two phrase links and the two buttons.
     */
    public interface OnClickListener {
        void onServiceClick();

        void onPrivacyClick();

        void onNoUserClick();

        void onAgreeClick();
    }

}
