/*
 * Base for single-layout ListView adapters: getView inflates a row only when ListView offers no
 * recycled one, stores a BaseViewHolder in the row's tag and passes that holder to the subclass's
 * convert for each position. The holder's view cache therefore lasts as long as the row view
 * itself.
 */
package com.yang.base.adapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import com.yang.base.adapter.baseadapter.delegate.BaseViewHolder;

import java.util.List;

/**
 * ListView adapter with one row layout; rows are recycled through their BaseViewHolder tag.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public BaseCommonAdapter(Context context, List<T> datas, @LayoutRes int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(BaseViewHolder holder, T t, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so ListView asks for no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
            holder.getConvertView().setTag(holder);
        } else {
            // A recycled row already holds its holder, so cached child views are reused; convert
            // must reset every view, because the row still shows the last item it was bound to.
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
