/*
 * Supplies item_splash rows, each ViewHolder holding the item_bg ImageView, for a list that
 * reports Integer.MAX_VALUE items, so scrolling practically never reaches an end.
 */
package com.fennoria.zhanshang.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.yang.base.utils.system.ScreenUtil;

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.ViewHolder> {

    private int imgWidth = ScreenUtil.getScreenWidth();

    public SplashAdapter(Context context) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout's params for this
        // parent without adding the view twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Positions carry no data, so the huge count only makes the list effectively endless.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.item_bg);
        }
    }
}
