/*
 * Renders WorkStatusListEntry items as status chips: an icon loaded with Glide, a name in the
 * entry's text color, and a pill background tinted with that same color at low alpha. The id given
 * to setId marks which row shows the selected indicator. It is compared against each entry's
 * numeric id in string form.
 */
package com.fennoria.zhanshang.ui.workstatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusListEntry;
import com.fennoria.zhanshang.util.DrawableUtils;

public class WorkStatusAdapter extends AppAdapter<WorkStatusListEntry> {

    private String id;

    public WorkStatusAdapter(Context context) {
        super(context);
    }

    public WorkStatusAdapter setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public WorkStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        //状态背景
        private RelativeLayout llLogo;
        //状态图标
        private ImageView imgIcon;
        //状态内容
        private TextView tvStatusContent;
        //选中标识
        private ImageView imgSelect;

        private ViewHolder() {
            super(R.layout.item_work_status);
            initView();
        }

        @Override
        public void onBindView(int position) {
            final WorkStatusListEntry item = getItem(position);

            Glide.with(getContext())
                    .load(item.getIcon())
                    .into(imgIcon);

            tvStatusContent.setText(item.getName());

            // Falls back to grey when the entry has no color. For the alpha step below to parse,
            // the value must be '#RRGGBB', e.g. '#FF8800'.
            String textColor = item.getTextColor()!=null?item.getTextColor():"#c7c7c7";

            tvStatusContent.setTextColor(Color.parseColor(textColor));

            // The indicator's visibility changes only when an id is set; otherwise a reused holder
            // keeps whatever visibility it had. The match compares strings, so id "7" matches an
            // entry whose getId() is 7.
            if(!TextUtils.isEmpty(id)){
                if(id.equals(String.valueOf(item.getId()))){
                    imgSelect.setVisibility(View.VISIBLE);
                }else{
                    imgSelect.setVisibility(View.GONE);
                }
            }

            // background: same color with 1A alpha
            String strColor = "#" + "1A" + textColor.split("#")[1];

            llLogo.setBackgroundDrawable(DrawableUtils.setShapeDrawable(Color.parseColor(strColor),999,0,Color.parseColor(strColor),0,0));
        }

        private void initView() {
            llLogo = (RelativeLayout) findViewById(R.id.ll_logo);
            imgIcon = (ImageView) findViewById(R.id.img_icon);
            tvStatusContent = (TextView) findViewById(R.id.tv_status_content);
            imgSelect = (ImageView) findViewById(R.id.img_select);
        }

    }

}
