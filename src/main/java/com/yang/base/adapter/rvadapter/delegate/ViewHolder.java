/*
 * Wraps one RecyclerView row and finds each child view by id only once, keeping it in a
 * SparseArray; the setters and the Glide image loaders fetch their target through getView and
 * return the holder so calls chain.
 */
package com.yang.base.adapter.rvadapter.delegate;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yang.base.adapter.CommonOnClickListener;

/**
 * Row holder that caches its child views by id; the setters return the holder for chaining.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id caches null, so it is searched again on every call; the cast is unchecked
        // and a wrong type fails where the caller assigns it.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, final int position, final CommonOnClickListener listener) {
        // position is fixed when this runs, so the row must be rebound for it to follow moves;
        // each call replaces the child's earlier listener.
        getView(viewId).setOnClickListener(v -> listener.clickListener(v, position));
        return this;
    }

    /**
     * Loads a URL, file path or resource id into the ImageView viewId.
     */
    public ViewHolder loadImage(Context context, Object model, int viewId) {
        ImageView view = getView(viewId);
        // Glide.with ties the request to the context's lifecycle.
        Glide.with(context).load(model).into(view);
        return this;
    }

    public ViewHolder loadImageWithError(Context context, Object model, int viewId, @DrawableRes int errorResId) {
        ImageView view = getView(viewId);
        // errorResId is shown when the load fails.
        Glide.with(context).load(model).error(errorResId).into(view);
        return this;
    }
}
