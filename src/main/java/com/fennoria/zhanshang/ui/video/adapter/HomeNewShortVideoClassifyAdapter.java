/*
 * Adapter for the short-video home category menu. Each row inflates item_short_video_menu and
 * shows a HomeShortVideoBean's name, styled by its selected flag. Selection lives in the beans, so
 * the highlight follows whatever getSelect returns when a row is bound, and changing it means
 * updating the flags and rebinding.
 */
package com.fennoria.zhanshang.ui.video.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;

/**
 * 短视屏首页菜单切换adapter
 */

public class HomeNewShortVideoClassifyAdapter extends AppAdapter<HomeShortVideoBean> {

    public HomeNewShortVideoClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeNewShortVideoClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewShortVideoClassifyAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        //图标
        private ImageView imgIcon;
        //标题
        private TextView tvTitle;
        private ViewHolder() {
            super(R.layout.item_short_video_menu);
            initView();
        }

        @Override
        public void onBindView(int position) {
            HomeShortVideoBean vodResource = getItem(position);
            tvTitle.setText(vodResource.getName());
            // Both branches set colour and bold, so a holder rebound to another position never
            // keeps the previous row's style. Selected rows are black and bold, others gray1 and
            // regular.
            if (vodResource.getSelect()) {
                tvTitle.setTextColor(getResources().getColor(R.color.black));
                tvTitle.getPaint().setFakeBoldText(true);
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.gray1));
                tvTitle.getPaint().setFakeBoldText(false);
            }
        }

        private void initView() {
            imgIcon = (ImageView) findViewById(R.id.img_icon);
            tvTitle = (TextView) findViewById(R.id.tv_title);
        }
    }
}
