/*
 * Displays a list of DynamicItem entries in the item_my_video row layout, each with a cover image
 * loaded through GlideUtil, a play count and a selection indicator. The owner toggles selection
 * mode through showDelIcon, which stores a flag and refreshes the whole list. onBindView then
 * reads that flag together with each item's own selected state to decide whether the indicator
 * shows and which of two icons it uses.
 */
package com.fennoria.zhanshang.ui.popup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.mine.bean.DynamicItem;
import com.yang.base.glide.GlideUtil;

public class MyVideoLikePopupAdapter extends AppAdapter<DynamicItem> {
    private boolean isShowSelected = false;
    private int type;

    public MyVideoLikePopupAdapter(Context context) {
        super(context);
    }
    /**
     * Returns this adapter so the call can be chained right after construction.
     */
    public MyVideoLikePopupAdapter setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Affects every row at once: the full data-set refresh makes each visible holder rebind and
     * pick up the new flag.
     */
    public void showDelIcon(boolean isShow) {
        this.isShowSelected = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyVideoLikePopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVideoLikePopupAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView tv_name;
        private ImageView imgCover ;
        private TextView tvEsc;
        private TextView tv_sum;
        private ImageView ivSelect;

        private ViewHolder() {
            super(R.layout.item_my_video);
            initView();
        }

        @Override
        public void onBindView(int position) {
            DynamicItem item = getItem(position);
            GlideUtil.loadImg(getContext(), item.getCoverPhoto(), imgCover);
            // Both visibility and icon are set on every bind, so a reused holder never keeps the
            // state of a previous item.
            if(isShowSelected)ivSelect.setVisibility(View.VISIBLE);
            else ivSelect.setVisibility(View.GONE);

            tv_sum.setText(""+item.getPlayNum());
            if (item.isSelected()) {
                ivSelect.setImageResource(R.mipmap.ic_music_choose_s);
            } else {
                ivSelect.setImageResource(R.mipmap.ic_music_choose);
            }
        }

        /**
         * Lookups run once per holder, from the constructor after the layout id is passed up, so
         * binding only updates content.
         */
        private void initView() {
            tv_name = findViewById(R.id.tv_name);
            imgCover = findViewById(R.id.img_cover);
            tvEsc = findViewById(R.id.tv_esc);
            tv_sum = findViewById(R.id.tv_sum);
            ivSelect = findViewById(R.id.ivSelect);
        }
    }
}
