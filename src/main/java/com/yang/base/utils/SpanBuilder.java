package com.yang.base.utils;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

/**
 * Styled text built piece by piece: each style call applies to the piece appended last.
 */
public class SpanBuilder extends SpannableStringBuilder {

    private int mStart;

    @Override
    public SpanBuilder append(CharSequence text) {
        mStart = length();
        super.append(text);
        return this;
    }

    /**
     * Scales the text size of the last piece by proportion.
     */
    public SpanBuilder setProportion(float proportion) {
        setSpan(new RelativeSizeSpan(proportion), mStart, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
