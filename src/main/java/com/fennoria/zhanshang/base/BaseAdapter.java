/*
 * Rows are inner ViewHolders that inflate their layout in the constructor and bind themselves. The
 * click listeners are kept on the adapter and re-applied to the row on every onBindViewHolder,
 * before onBindView. Both setters call notifyDataSetChanged so that rows already on screen pick up
 * a new listener. mRecyclerView tracks attachment and serves as the parent when rows inflate.
 */
package com.fennoria.zhanshang.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are inner ViewHolders that inflate their own layout and bind
 * themselves; item and child clicks are reported with the RecyclerView and the row position.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by child view id; setting a listener for an id that is already present replaces it.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Clicks are bound before onBindView, so a subclass can still replace a listener on the
        // same view inside onBindView.
        holder.bindClicks();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
        notifyDataSetChanged();
    }

    /**
     * Holds findViewById outside the generic adapter, so holders that extend the raw
     * BaseAdapter.ViewHolder keep its generic return type.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The return type is inferred at the call site, so callers skip the cast; a wrong target
         * type fails with ClassCastException at that assignment.
         */
        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    public abstract class ViewHolder extends ItemViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // Inflating against the attached RecyclerView lets the row's root layout params come
            // from the XML. With attachToRoot false the row is not added to it, because
            // RecyclerView adds rows itself.
            super(LayoutInflater.from(getContext()).inflate(id, getRecyclerView(), false));
        }

        public abstract void onBindView(int position);

        /** Points the item and child views at the listeners set on the adapter. */
        void bindClicks() {
            if (mItemClickListener != null) {
                // getLayoutPosition is read at click time, so the reported position is the row's
                // latest laid-out one, not its position when bound.
                itemView.setOnClickListener(v -> mItemClickListener.onItemClick(mRecyclerView, v, getLayoutPosition()));
            }
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                final OnChildClickListener listener = mChildClickListeners.valueAt(i);
                // Ids not found in this row are skipped, so one adapter can register child ids
                // that only some layouts contain.
                View child = findViewById(mChildClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(v -> listener.onChildClick(mRecyclerView, v, getLayoutPosition()));
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
