/*
 * RecyclerView base adapter: onCreateViewHolder inflates the layout that getLayoutId picks for the
 * view type and adds one row-click listener per holder; onBindViewHolder hands the item at each
 * position to convert. The list is held by reference, so callers that change it must call the
 * notify methods themselves.
 */
package com.yang.base.adapter.rvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.yang.base.adapter.CommonOnClickListener;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list; subclasses give each view type's layout and bind its rows.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because a holder is rebound to other items;
            // NO_POSITION (for example, while the item is being removed) skips the callback.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Not called on a null list, because getItemCount then returns 0.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Typed form of {@link CommonOnClickListener}, accepted wherever that is.
     */
    public interface OnClickListener<H> extends CommonOnClickListener {
    }
}
