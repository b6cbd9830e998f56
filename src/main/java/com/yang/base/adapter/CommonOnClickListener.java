package com.yang.base.adapter;

import android.view.View;

/**
 * Click on a child view of a list row; position is the row the listener was set for.
 */
public interface CommonOnClickListener {
    void clickListener(View view, int position);
}
