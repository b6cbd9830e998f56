/*
 * PagerAdapter whose page objects are the RecyclerViews themselves. instantiateItem adds the
 * list's view at that position to the pager and returns it, and isViewFromObject compares by
 * identity. destroyItem only removes the view, which stays in the list for reuse.
 */
package com.fennoria.zhanshang.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 分类分页：每页是一个已设好适配器的 RecyclerView
 */
public class HomeTopicPagerAdapter extends PagerAdapter {

    private final List<RecyclerView> mViewList;

    public HomeTopicPagerAdapter(List<RecyclerView> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView view = mViewList.get(position);
        // A view can have only one parent, so a view still attached elsewhere is detached first;
        // otherwise addView would throw IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
