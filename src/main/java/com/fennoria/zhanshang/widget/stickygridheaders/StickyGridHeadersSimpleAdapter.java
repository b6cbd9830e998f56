package com.fennoria.zhanshang.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * @Description 带分组头的网格适配器：相邻且 getHeaderId 相同的条目属于同一组
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * 条目所属分组的 id
     */
    long getHeaderId(int position);

    /**
     * 分组头视图，position 为该组任一条目的位置
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
