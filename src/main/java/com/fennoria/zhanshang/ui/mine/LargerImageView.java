/*
 * Full-screen view of a single image with pinch zoom, hosted by ShowCompanyLargerActivity. It
 * shows the app logo and a progress bar while Glide loads the URL, and hides the bar on success or
 * failure. The origin rectangle (fromX, fromY, fromWidth, fromHeight) comes from the host's intent
 * and is handed to QDragRelativeLayout so that a drag can close the image. Closing, by tap or by
 * finished drag animation, finishes the host activity.
 */
package com.fennoria.zhanshang.ui.mine;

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
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.ShowCompanyLargerActivity;
import com.yang.base.base.BaseView;
import com.yang.base.glide.GlideUtil;
import com.yang.base.widget.TouchImageView;

/**
 * @desc 展示图片的自定义View
 */
public class LargerImageView extends BaseView implements DragCloseListener {

    private TouchImageView mImageView;
    private ProgressBar mProgressBar;
    private QDragRelativeLayout rlImageRoot;
    /**
     * These four values give the on-screen rectangle the image came from; each defaults to 0 when
     * the extra is missing.
     */
    private int fromX;
    private int fromY;
    private int fromWidth;
    private int fromHeight;
    private String imageUrl;

    public LargerImageView(Context context,String imageUrl) {
        // initView has already run inside super(context), so mImageView and rlImageRoot are set.
        // At that point the four from-fields were still 0, which is why setupFromImageView is
        // called again below with the real values.
        super(context);
        this.imageUrl=imageUrl;
        initData();
        // The context must be a ShowCompanyLargerActivity, otherwise this cast throws
        // ClassCastException.
        fromX=((ShowCompanyLargerActivity)context).getIntent().getIntExtra("fromX",0);
        fromY=((ShowCompanyLargerActivity)context).getIntent().getIntExtra("fromY",0);
        fromWidth=((ShowCompanyLargerActivity)context).getIntent().getIntExtra("fromWidth",0);
        fromHeight=((ShowCompanyLargerActivity)context).getIntent().getIntExtra("fromHeight",0);
        rlImageRoot.setupFromImageView(fromX,fromY,fromWidth,fromHeight,mImageView);
    }


    private void initData() {
        // Both callbacks only hide the progress bar and return false, so Glide still applies the
        // loaded image or its failure handling to the target as usual.
        GlideUtil.loadImg(context,imageUrl,mImageView,new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                return false;
            }
        });

    }

    @Override
    protected void initView() {
        rootView = View.inflate(context, R.layout.act_show_larger_item, null);
        mImageView = (TouchImageView) rootView.findViewById(R.id.act_show_larger_item_image);
        // The logo acts as a placeholder until Glide replaces it.
        mImageView.setImageResource(R.mipmap.app_logo);
        mProgressBar = rootView.findViewById(R.id.act_show_larger_item_pb);
        rlImageRoot=rootView.findViewById(R.id.rlImageRoot);
        rlImageRoot.setOnDragCloseListener(this);
        // During construction this runs while all four from-values are still 0; the constructor
        // repeats the call once the intent extras are read.
        rlImageRoot.setupFromImageView(fromX,fromY,fromWidth,fromHeight,mImageView);
        // A single tap on the image closes the viewer without any drag animation.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShowCompanyLargerActivity)context).finish();
            }
        });
    }


    @Override
    public void onCloseAnimationStart() {
    }



    /**
     * Runs once the drag-to-close animation completes; the host is finished only then, so the
     * animation is visible to the end.
     */
    @Override
    public void onCloseAnimationEnd() {
        ((ShowCompanyLargerActivity)context).finish();
        ((ShowCompanyLargerActivity)context).overridePendingTransition(0, 0); // 去掉关闭时的过渡动画效果

    }

    @Override
    public void onRollBackToNormalAnimationEnd() {
    }

    @Override
    public boolean contentViewNeedTouchEvent() {
        return false;
    }
}
