/*
 * Stand-in: Android-PickerView (com.bigkoo.pickerview) is not served. Collects the look and the
 * start positions of an options picker, then builds it.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener listener;
    public String titleText = "";
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int option1, option2, option3;
    public boolean restoreItem;
    public int contentTextSize = 18;
    public int subCalSize = 17;
    public boolean outSideCancelable = true;
    public ViewGroup decorView;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { titleText = text; return this; }

    public OptionsPickerBuilder setCancelText(String text) { cancelText = text; return this; }

    public OptionsPickerBuilder setSubmitText(String text) { submitText = text; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { titleColor = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { titleBgColor = color; return this; }

    public OptionsPickerBuilder setBgColor(int color) { bgColor = color; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { textColorCenter = color; return this; }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    /** true: when a wheel turns, the wheels right of it go back to their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) { restoreItem = restore; return this; }

    /** Wheel text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int sp) { contentTextSize = sp; return this; }

    /** Cancel / submit text size in sp. */
    public OptionsPickerBuilder setSubCalSize(int sp) { subCalSize = sp; return this; }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

    /** The view the picker is shown in; the activity's content view when null. */
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) { this.decorView = decorView; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
