/*
 * Binds a list of CustomerContentEntry items to item_customer_reply rows. Each row shows the
 * entry's text and an icon that reflects the entry's selection flag. The adapter creates one
 * private ViewHolder per row, and the holder looks up its views once in its constructor and
 * rebinds them for each position.
 */
package com.fennoria.zhanshang.ui.workstatus.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;

public class CustomerReplayAdapter extends AppAdapter<CustomerContentEntry> {

    private String id;

    public CustomerReplayAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomerReplayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Returns the adapter, so the call can be chained right after construction.
     */
    public CustomerReplayAdapter setId(String id) {
        this.id = id;
        return this;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        //内容
        private TextView tvContent;
        //删除
        private ImageView imgDel;

        private ViewHolder() {
            super(R.layout.item_customer_reply);
            initView();
        }

        @Override
        public void onBindView(int position) {

            final CustomerContentEntry item = getItem(position);

            tvContent.setText(item.getContext());

            // The flag is stored on the entry itself, so toggling it and refreshing the row swaps
            // the icon. Both branches set an image, so a recycled row never keeps the previous
            // row's icon.
            if(item.isSelect()){
                imgDel.setImageResource(R.mipmap.icon_xuanzhong);
            }else{
                imgDel.setImageResource(R.mipmap.icon_shanchu);
            }

        }

        private void initView() {
            tvContent = (TextView) findViewById(R.id.tv_content);
            imgDel = (ImageView) findViewById(R.id.img_del);
        }

    }

}
