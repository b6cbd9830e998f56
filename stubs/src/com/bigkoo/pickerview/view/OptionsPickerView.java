/*
 * Stand-in: Android-PickerView (com.bigkoo.pickerview) is not served. Up to three linked wheels
 * (e.g. province / city / area) in a panel at the bottom of the screen, with cancel and submit.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final FrameLayout root;
    private final WheelView[] wheels = new WheelView[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(v -> {
            if (options.outSideCancelable) dismiss();
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(builder.bgColor);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, builder.cancelText, builder.cancelColor, builder.subCalSize, density);
        TextView title = barText(context, builder.titleText, builder.titleColor, builder.subCalSize + 1, density);
        TextView submit = barText(context, builder.submitText, builder.submitColor, builder.subCalSize, density);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (options.listener != null) {
                options.listener.onOptionsSelect(wheels[0].getCurrentItem(),
                        wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
            }
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(-2, (int) (44 * density)));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(-2, (int) (44 * density)));
        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(false);
            wheels[i].setTextSize(builder.contentTextSize);
            wheels[i].setTextColorCenter(builder.textColorCenter);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        wheels[0].setOnItemSelectedListener(index -> fillWheel2(options.restoreItem ? 0 : wheels[1].getCurrentItem()));
        wheels[1].setOnItemSelectedListener(index -> fillWheel3(options.restoreItem ? 0 : wheels[2].getCurrentItem()));
        panel.addView(wheelRow, new LinearLayout.LayoutParams(-1, -2));

        root.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    private static TextView barText(Context context, String text, int color, int sp, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        return view;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(items1));
        wheels[0].setCurrentItem(clampIndex(options.option1, items1));
        wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fillWheel2(options.option2);
        fillWheel3(options.option3);
    }

    private void fillWheel2(int select) {
        if (items2 == null) return;
        List<T> list = items2.get(wheels[0].getCurrentItem());
        wheels[1].setAdapter(new ArrayWheelAdapter<>(list));
        wheels[1].setCurrentItem(clampIndex(select, list));
        fillWheel3(options.restoreItem ? 0 : wheels[2].getCurrentItem());
    }

    private void fillWheel3(int select) {
        if (items3 == null) return;
        List<T> list = items3.get(wheels[0].getCurrentItem()).get(wheels[1].getCurrentItem());
        wheels[2].setAdapter(new ArrayWheelAdapter<>(list));
        wheels[2].setCurrentItem(clampIndex(select, list));
    }

    private static int clampIndex(int index, List<?> list) {
        return list == null || list.isEmpty() ? 0 : Math.max(0, Math.min(list.size() - 1, index));
    }

    public void show() {
        ViewGroup parent = options.decorView;
        if (parent == null) {
            parent = ((Activity) options.context).findViewById(android.R.id.content);
        }
        // The panel appears at once in this stub, while the library's picker slides it up from the
        // bottom with an animation.
        if (root.getParent() == null) parent.addView(root, new ViewGroup.LayoutParams(-1, -1));
    }

    public void dismiss() {
        // The picker is removed at once here, while the library's picker first plays a slide-out
        // animation and removes its view only when that ends.
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
    }
}
