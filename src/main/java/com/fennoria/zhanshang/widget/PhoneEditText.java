/*
 * A phone-number field that rewrites its text after each edit into digit groups of 3, 4 and 4
 * separated by spaces. The cursor stays after the same count of digits, and getPhoneText strips
 * the spaces out again.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @Description 手机号输入框：按 3-4-4 用空格分隔显示，getPhoneText 取去掉空格的号码
 */
public class PhoneEditText extends AppCompatEditText {

    /**
     * Set while the watcher replaces the text, because s.replace triggers afterTextChanged again;
     * the nested call returns at once.
     */
    private boolean mFormatting = false;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 位号码加 2 个空格
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                mFormatting = true;
                // Every non-digit is dropped, so typed or pasted spaces and other characters never
                // stay in the text.
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Example: 13812345678 becomes 138 1234 5678.
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                // When the text already has the right format, nothing is replaced and the cursor
                // is left alone.
                if (!formatted.toString().equals(s.toString())) {
                    int digitsBeforeCursor = s.subSequence(0, Math.max(0, getSelectionEnd())).toString().replaceAll("\\D", "").length();
                    s.replace(0, s.length(), formatted);
                    // The count of digits before the cursor is mapped back to a position: 5 digits
                    // sit after one space, giving 6, and 8 digits sit after two spaces, giving 10.
                    int cursor = digitsBeforeCursor + (digitsBeforeCursor > 7 ? 2 : digitsBeforeCursor > 3 ? 1 : 0);
                    setSelection(Math.min(cursor, s.length()));
                }
                mFormatting = false;
            }
        });
    }

    /**
     * 去掉空格后的手机号
     */
    public String getPhoneText() {
        // Returns an empty string when there is no text.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
