/*
 * Builds a row of codeLength equal-width boxes and lays a hidden EditText over them. The EditText
 * takes focus and keystrokes, and the boxes show its text one character each. After each change,
 * updateBoxes fills the boxes, selects the box where the next character goes and notifies the
 * listener. codeLength comes from the vcv_codeLength attribute and defaults to 6; the EditText's
 * length filter stops input beyond it.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennoria.zhanshang.R;

/**
 * @Description 验证码输入框：一排方格逐位显示输入内容（默认 6 位）。
 * 每次输入变化回调 onChange(是否已输满)，输满时回调 onComplete(code)
 */
public class VerificationCodeView extends FrameLayout {

    private final TextView[] mBoxes;
    private final EditText mEditText;
    private OnCodeFinishListener mOnCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        int codeLength = ta.getInt(R.styleable.VerificationCodeView_vcv_codeLength, 6);
        ta.recycle();

        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBoxes = new TextView[codeLength];
        for (int i = 0; i < codeLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(ContextCompat.getColor(context, R.color.widget_text_main));
            box.setBackgroundResource(R.drawable.widget_bg_code_box);
            // Width 0 with weight 1 shares the row equally; the 45 dp height and 4 dp side margins
            // are converted with the density, giving 135 px and 12 px at density 3.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (45 * density), 1);
            lp.leftMargin = lp.rightMargin = (int) (4 * density);
            boxLayout.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 透明输入框盖在方格上，负责弹出键盘和接收输入
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // The text colour is transparent too, so typed characters show only through the boxes.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        // Long press is turned off so no text selection menu appears on the hidden field.
        mEditText.setLongClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBoxes(s.toString());
            }
        });
        // Added after the box row, so it is drawn above the boxes and gets touches first.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first call selects the first box; no listener is set yet, so nothing is reported.
        updateBoxes("");
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    /**
     * 清空已输入内容
     */
    public void clear() {
        // Goes through the text watcher, so the boxes are emptied and onChange(false) is reported.
        mEditText.setText("");
    }

    private void updateBoxes(String code) {
        for (int i = 0; i < mBoxes.length; i++) {
            // Positions past the end of the text get empty strings: the code "12" with 6 boxes
            // fills only the first two.
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // Selects the box for the next character, or the last box once the code is full: 2
            // characters select index 2, and 6 of 6 select index 5.
            mBoxes[i].setSelected(i == Math.min(code.length(), mBoxes.length - 1));
        }
        // onComplete follows onChange(true) on every change that leaves the text full, not just
        // the first one.
        boolean filled = code.length() == mBoxes.length;
        if (mOnCodeFinishListener != null) {
            mOnCodeFinishListener.onChange(filled);
            if (filled) {
                mOnCodeFinishListener.onComplete(code);
            }
        }
    }

    public interface OnCodeFinishListener {
        /**
         * 输满时回调
         */
        void onComplete(String code);

        /**
         * 输入变化时回调，filled 表示是否已输满
         */
        void onChange(boolean filled);
    }
}
