/*
 * Feeds a sticky-header grid with a flat list of category entries. Each entry is drawn as a text
 * cell, red on white text when selected and gray with black text otherwise. Headers group cells by
 * each entry's section number. Sections 0, 1 and 2 are labelled as first-, second- and third-level
 * categories. The public counters levelOneSelect and levelTwoSelect appear in the first two
 * headers as "(n/1)" and "(n/2)", so callers change them and refresh the adapter to update the
 * header text.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.bean.TypeSelectBean;
import com.fennoria.zhanshang.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class TypeSelectAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    List<TypeSelectBean> allData;

    int section = 0 ;

    /**
     * Counts shown in the headers; the adapter does not check them against the 1 and 2 limits it
     * prints.
     */
    public int levelOneSelect = 0;
    public int levelTwoSelect = 0;
    public int levelThreeSelect = 0;

    public TypeSelectAdapter(Context context, List<TypeSelectBean> allData) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.allData = allData;
    }

    @Override
    public int getCount() {
        return allData.size();
    }

    @Override
    public Object getItem(int position) {
        return allData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int positions, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches a holder only for new views; recycled views reuse the TextView
        // stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.type_select_item, parent, false);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.type_textview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TypeSelectBean typeSelectBean = allData.get(positions);
        holder.mTextView.setText(typeSelectBean.getRecord().getName());
        // Both branches set both colors, because a recycled cell keeps the colors of the entry it
        // last showed.
        if (typeSelectBean.isSelect()) {
            holder.mTextView.setBackgroundColor(mContext.getColor(R.color.red));
            holder.mTextView.setTextColor(mContext.getColor(R.color.white));
        } else {
            holder.mTextView.setBackgroundColor(mContext.getColor(R.color.gray2));
            holder.mTextView.setTextColor(mContext.getColor(R.color.black1));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returning the section gives all entries of one section the same header id.
        TypeSelectBean typeSelectBean = allData.get(position);
        return typeSelectBean.getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = layoutInflater.inflate(R.layout.type_select_header_item, parent, false);
            holder.typeLevelView = (TextView) convertView.findViewById(R.id.type_header_item);
            holder.alertView = convertView.findViewById(R.id.type_header_alert);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        TypeSelectBean typeSelectBean = allData.get(position);
        // For any section other than 0, 1 or 2 no branch runs, so a recycled header keeps its
        // previous text.
        if (typeSelectBean.getSection() == 0){
            holder.typeLevelView.setText("一级分类");
            // With levelOneSelect at 1 this reads "(1/1)".
            holder.alertView.setText("(" + levelOneSelect + "/1)");

        } else if (typeSelectBean.getSection() == 1){
            holder.typeLevelView.setText("二级分类");
            holder.alertView.setText("(" + levelTwoSelect + "/2)");
        }  else if (typeSelectBean.getSection() == 2){
            holder.typeLevelView.setText("三级分类");
            // The third level clears the alert text, so no count shows there.
            holder.alertView.setText("");
        }

        return convertView;
    }

    private class HeaderViewHolder {
        TextView typeLevelView;
        TextView alertView;
    }

    private class ViewHolder {
        TextView mTextView;
    }
}
