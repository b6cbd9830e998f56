/*
 * Binds Record items to tiles from item_short_video and loads each record's cover photo into the
 * image with Glide. Items come from AppAdapter's getItem, and each holder looks up its views once,
 * at construction.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.video.bean.Record;

public class ShortVideoAdapter extends AppAdapter<Record> {

    public ShortVideoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView imgCover;

        private TextView tvTime;

        private ViewHolder() {
            super(R.layout.item_short_video);
            // Inflation is done by the base constructor with the layout id, so findViewById works
            // here.
            initView();
        }

        @Override
        public void onBindView(int position) {
            // Glide loads whatever getCoverPhoto returns asynchronously into imgCover, replacing
            // any image left over from recycling.
            Record record = getItem(position);

            Glide.with(getContext())
                    .load(record.getCoverPhoto())
                    .into(imgCover);
        }

        private void initView() {
            imgCover = findViewById(R.id.img_cover);
            tvTime = findViewById(R.id.tv_time);
        }

    }

}
