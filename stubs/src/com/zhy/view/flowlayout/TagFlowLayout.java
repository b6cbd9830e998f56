/*
 * Stand-in: FlowLayout (com.zhy.view.flowlayout) is not served. A FlowLayout filled from a
 * TagAdapter; tapping a tag toggles its selection and reports the selected positions.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds one tag per adapter item and clears the selection on every rebuild. Each tap toggles a
 * tag and gives the listener a copy of the selected positions, with no limit on how many are
 * selected, unlike the library's max_select setting.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private OnSelectListener onSelectListener;
    /** In the order the tags were selected. */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.onDataChanged = null;
        this.adapter = adapter;
        if (adapter != null) adapter.onDataChanged = this::fill;
        fill();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void fill() {
        removeAllViews();
        selected.clear();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            int position = i;
            tag.setOnClickListener(v -> toggle(v, position));
            addView(tag);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void toggle(View tag, int position) {
        if (!selected.remove(position)) selected.add(position);
        tag.setSelected(selected.contains(position));
        if (onSelectListener != null) onSelectListener.onSelected(new LinkedHashSet<>(selected));
    }
}
