/*
 * Shows Record names as chips in a RecyclerView. Selected chips get white text on
 * common_bg_red_25dp, and the others get black1 text on common_bg_gray3_25dp. A tap only reports
 * its position to OnItemClickListener. Selection is read from each Record's isSelect, so the
 * listener must change that flag and notify the adapter for the chip's look to change.
 */
package com.fennoria.zhanshang.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.bean.Record;

import java.util.List;

/**
 * 功能模块适配器
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context mContext;
    private List<Record> mData;
    private int columnCount = 5;

    /**
     * The list is kept as given and must not be null, since getItemCount and onBindViewHolder read
     * it directly.
     */
    public TopicAdapter(Context context, List<Record> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public TopicAdapter.TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_branditem_window, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {
        // Both branches set the text color and the background, so a recycled holder never keeps
        // the look of the other state.
        if(mData.get(position).isSelect()){
            holder.tvItem.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_bg_red_25dp));
        }else{
            holder.tvItem.setTextColor(mContext.getResources().getColor(R.color.black1));
            holder.tvItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_bg_gray3_25dp));
        }
        holder.tvItem.setText(mData.get(position).getName());
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; the position is the one from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTopicItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Defers to the base class, so every row uses the one view type.
     */
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Holds the single text view that shows the chip's name.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItem;

        public TopicViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
        }
    }


    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * on item click
         *
         * @param position
         */
        void onTopicItemClick(int position);
    }

}
