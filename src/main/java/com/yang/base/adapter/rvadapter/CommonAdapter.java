package com.yang.base.adapter.rvadapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Single-layout adapter: every row inflates layoutId and is bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, @LayoutRes int layoutId) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    /** Same listener, reachable as CommonAdapter.OnItemClickListener from Kotlin. */
    public interface OnItemClickListener extends MultiItemTypeAdapter.OnItemClickListener {
    }
}
