/*
 * Turns a list of GuideBean records into full-size image pages for a ViewPager, one page per
 * record, loading each picture from its picUrl. Each page's view is also the key handed back to
 * the pager; isViewFromObject compares that key by identity, and destroyItem removes it again.
 */
package com.fennoria.zhanshang.ui.guide;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.guide.bean.GuideBean;
import com.yang.base.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {

    /** 引导图片 */
    private static final int[] DRAWABLES = {R.drawable.guide_1_bg, R.drawable.guide_2_bg, R.drawable.guide_3_bg };
    private Context mContext;
    private List<GuideBean> list;

    public GuidePagerAdapter(Context context,List<GuideBean> list) {
        this.mContext = context;
        this.list = list;
        // A null list is replaced with an empty one, so getCount returns 0 and the pager shows no
        // pages.
        if(this.list == null) {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView imageView = new AppCompatImageView(container.getContext());
        // FIT_XY stretches the picture over the whole page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Keeps 50dp clear at the bottom, converted to pixels for this screen; at a density of 3.0
        // that is 150 px.
        imageView.setPaddingRelative(0,0,0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,
                        container.getContext().getResources().getDisplayMetrics()));
        // The image is loaded with the adapter's context, while the view itself is built with the
        // container's context.
        GlideUtil.loadImg(mContext,list.get(position).getPicUrl(),imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
