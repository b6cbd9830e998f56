/*
 * Stand-in: FlowLayout (com.zhy.view.flowlayout) is not served. Turns a list into the tag views of
 * a TagFlowLayout.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;
    Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags after the list has changed. */
    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }
}
