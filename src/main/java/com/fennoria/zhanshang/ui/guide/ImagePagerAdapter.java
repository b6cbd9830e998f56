/*
 * Shows a list of image URLs as zoomable PhotoView pages loaded with Glide, and closes the host
 * activity when any page is tapped.
 */
package com.fennoria.zhanshang.ui.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.photoview.PhotoView;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final List<String> mData;
    private final Activity mActivity;

    /**
     * The list is kept as given; it must not be null, since getCount calls size on it.
     */
    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        // The adapter itself serves as every page's click listener.
        photoView.setOnClickListener(this);
        Glide.with(container.getContext()).load(mData.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    public void onClick(View v){
        // Skips finish when the activity is already closing, so repeated taps during the exit do
        // nothing more.
        if(!mActivity.isFinishing()){
            mActivity.finish();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
