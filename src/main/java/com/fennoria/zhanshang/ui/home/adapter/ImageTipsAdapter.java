/*
 * Binds a list of strings to the item_image_tips row layout through CommonAdapter, and is declared
 * abstract so that a subclass supplies the rest.
 */
package com.fennoria.zhanshang.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.yang.base.adapter.rvadapter.CommonAdapter;

import java.util.List;

public abstract class ImageTipsAdapter extends CommonAdapter<String> {

    private TextView tvContent;

    public ImageTipsAdapter(Context context, List<String> mDatas) {
        super(context, mDatas, R.layout.item_image_tips);
    }
}
