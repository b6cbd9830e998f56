/*
 * Adapter for the short-video home list. Each row inflates item_short_video_home and looks up its
 * views once, when the holder is created. On bind it fills them from the Record at that position:
 * the cover and avatar load through GlideUtil, the author name, title and play count go into text
 * views, and an exhibitor badge is shown or hidden.
 */
package com.fennoria.zhanshang.ui.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yang.base.glide.GlideUtil;

/**
 * 短视屏首页视频列表adapter
 */

public class HomeNewShortVideoAdapter extends AppAdapter<Record> {

    public HomeNewShortVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeNewShortVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewShortVideoAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        //封面
        private RoundedImageView imgCover;
        //用戶名称
        private TextView tvName;
        //视频简介
        private TextView tv_title;
        //观看人数
        private TextView tv_sum;
        //用户头像
        private RoundedImageView userHead;
        private RelativeLayout rl_main;
        //是否認證
        private ImageView isZhanShang;

        /**
         * The layout is given to the base holder first so that initView can find views inside it;
         * onBindView relies on these lookups having run.
         */
        private ViewHolder() {
            super(R.layout.item_short_video_home);
            initView();
        }

        @Override
        public void onBindView(int position) {
            Record vodResource = getItem(position);
            GlideUtil.loadImgWithNoError(getContext(), vodResource.getCoverPhoto(), imgCover);
            tvName.setText(vodResource.getNickName());
            tv_title.setText(vodResource.getTitle());
            GlideUtil.loadImg(getContext(), vodResource.getAvatar(), userHead);
            // Only the value 1 shows the badge; any other value hides it with GONE, so a reused
            // holder never keeps a badge from a previous row.
            isZhanShang.setVisibility(vodResource.isExhibitor() == 1 ? View.VISIBLE : View.GONE);
            // Concatenating with an empty string makes the value a String before setText, so the
            // count is always shown as text whatever type getPlayNum returns.
            tv_sum.setText("" + vodResource.getPlayNum());
        }

        private void initView() {
            imgCover = (RoundedImageView) findViewById(R.id.img_cover);
            userHead = (RoundedImageView) findViewById(R.id.user_head);
            tvName = (TextView) findViewById(R.id.tv_name);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_sum = (TextView) findViewById(R.id.tv_sum);
            isZhanShang = (ImageView) findViewById(R.id.isZhanShang);
            rl_main = (RelativeLayout) findViewById(R.id.rl_main);

        }
    }
}
