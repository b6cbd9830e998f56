/*
 * Declares a RecyclerView adapter over QiKanVideoTopDataBean items; CommonAdapter receives the
 * context and data list and inflates item_video_more for each row.
 */
package com.fennoria.zhanshang.ui.msg.adapter;

import android.content.Context;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;

import java.util.List;

public class MoreVideoAdapter extends CommonAdapter<QiKanVideoTopDataBean> {
    public MoreVideoAdapter(List<QiKanVideoTopDataBean> data, Context c, String title, int tpye) {
        super(c, data, R.layout.item_video_more);
    }

    @Override
    public void convert(ViewHolder holder, QiKanVideoTopDataBean item, int position) {

    }


}
