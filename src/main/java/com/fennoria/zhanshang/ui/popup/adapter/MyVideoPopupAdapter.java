/*
 * Displays a list of Record entries in the item_my_video row layout, loading each record's avatar
 * and cover photo through GlideUtil and showing its play count. A shared flag set by showDelIcon
 * controls whether every row shows its selection indicator. Each record's own selected state picks
 * the checked or unchecked icon.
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
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.yang.base.glide.GlideUtil;

public class MyVideoPopupAdapter extends AppAdapter<Record> {
    private boolean isShowSelected = false;

    public MyVideoPopupAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public MyVideoPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVideoPopupAdapter.ViewHolder();
    }

    /**
     * Refreshes all rows because the flag is read only inside onBindView, so already bound rows
     * would otherwise keep the old visibility.
     */
    public void showDelIcon(boolean isShow) {
        this.isShowSelected = isShow;
        notifyDataSetChanged();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView tv_name;
        private ImageView imgCover;
        private ImageView ivUserHead;
        private TextView tv_sum;
        private ImageView ivSelect;

        private ViewHolder() {
            super(R.layout.item_my_video);
            initView();
        }

        @Override
        public void onBindView(int position) {
            Record item = getItem(position);
            GlideUtil.loadImg(getContext(), item.getAvatar(), ivUserHead);
            GlideUtil.loadImg(getContext(), item.getCoverPhoto(),  imgCover);
            // String concatenation converts the play count to text with no number formatting
            // applied.
            tv_sum.setText(""+item.getPlayNum());
            // Visibility and icon are reset on every bind so a reused holder shows this record's
            // state rather than a prior one's.
            if(isShowSelected)ivSelect.setVisibility(View.VISIBLE);
            else ivSelect.setVisibility(View.GONE);
            if (item.isSelected()) {
                ivSelect.setImageResource(R.mipmap.ic_music_choose_s);
            } else {
                ivSelect.setImageResource(R.mipmap.ic_music_choose);
            }
        }

        /**
         * Views are found once per holder here, so each bind only sets images, text and icon
         * state.
         */
        private void initView() {
            tv_name = findViewById(R.id.tv_name);
            imgCover = findViewById(R.id.img_cover);

            ivUserHead = findViewById(R.id.user_head);
            ivSelect = findViewById(R.id.ivSelect);
            tv_sum = findViewById(R.id.tv_sum);
        }
    }
}
