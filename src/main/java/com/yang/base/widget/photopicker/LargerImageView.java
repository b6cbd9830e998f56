/*
 * Builds one full-screen page of the large-image viewer from a layout holding a zoomable image, a
 * progress bar and a drag-to-close container. It starts loading the URL into the image and hides
 * the progress bar whether the load succeeds or fails. The constructor reads the source rectangle
 * from the hosting ShowLargerActivity's intent, so the context must be that activity or the casts
 * throw. Tapping the image finishes the activity, and a finished drag-close finishes it with no
 * transition.
 */
package com.yang.base.widget.photopicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dq.dragclose.DragCloseListener;
import com.dq.dragclose.QDragRelativeLayout;
import com.yang.base.R;
import com.yang.base.base.BaseView;
import com.yang.base.glide.GlideUtil;
import com.yang.base.widget.TouchImageView;

public class LargerImageView extends BaseView implements DragCloseListener {

    private TouchImageView mImageView;
    private ProgressBar mProgressBar;
    private String imageUrl;
    private QDragRelativeLayout rlImageRoot;
    private int fromX;
    private int fromY;
    private int fromWidth;
    private int fromHeight;

    public LargerImageView(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        initData();
        // When the extras are absent, as with ShowLargerActivity.start, each value defaults to 0,
        // which gives a zero-size source rectangle at the origin.
        fromX = ((ShowLargerActivity) context).getIntent().getIntExtra("fromX", 0);
        fromY = ((ShowLargerActivity) context).getIntent().getIntExtra("fromY", 0);
        fromWidth = ((ShowLargerActivity) context).getIntent().getIntExtra("fromWidth", 0);
        fromHeight = ((ShowLargerActivity) context).getIntent().getIntExtra("fromHeight", 0);
        // Gives the drag-close layout the source rectangle and the image view it moves; initView
        // ran in super() before the rectangle was read.
        rlImageRoot.setupFromImageView(fromX, fromY, fromWidth, fromHeight, mImageView);
    }

    private void initData() {
        // Uses mImageView and mProgressBar, so initView must have assigned them before this runs.
        GlideUtil.loadImg(context, imageUrl, mImageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                // Returning false leaves the event unconsumed, so Glide goes on with its normal
                // handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        rootView = View.inflate(context, R.layout.act_show_larger_item, null);
        mImageView = rootView.findViewById(R.id.act_show_larger_item_image);
        // The app logo stays in place as a placeholder until the loaded image replaces it.
        mImageView.setImageResource(R.mipmap.app_logo);
        //加载动画
        mProgressBar = rootView.findViewById(R.id.act_show_larger_item_pb);
        rlImageRoot = rootView.findViewById(R.id.rlImageRoot);
        rlImageRoot.setOnDragCloseListener(this);


        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShowLargerActivity) context).finish();
            }
        });
    }


    @Override
    public void onCloseAnimationStart() {

    }

    /**
     * Runs once the drag-close animation finishes. The activity then closes with
     * overridePendingTransition(0, 0), so no window exit animation plays after the drag animation.
     */
    @Override
    public void onCloseAnimationEnd() {
        ((ShowLargerActivity) context).finish();
        //禁止掉Activity关闭动画
        ((ShowLargerActivity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onRollBackToNormalAnimationEnd() {

    }

    @Override
    public boolean contentViewNeedTouchEvent() {
        return false;
    }


}
