/*
 * Pager adapter over prebuilt BaseView pages. It adds a page's view to the pager when asked and
 * removes it when the page is released, and a null list counts as zero pages.
 */
package com.yang.base.widget.photopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.yang.base.base.BaseView;

import java.util.List;

public class VPBaseAdapter extends PagerAdapter {
    private Context mContext;
    private List<BaseView> mList;

    public VPBaseAdapter(Context context, List<BaseView> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mList.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position).getView();
        container.addView(view);
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
