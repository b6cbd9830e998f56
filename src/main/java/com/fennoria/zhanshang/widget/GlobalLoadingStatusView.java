/*
 * Status view built in code and driven by Gloading status codes: a white, centred vertical stack
 * of a progress bar, an image and a text line. setStatus picks which parts show for loading,
 * failure or empty data, and hides the whole view on success. For failure and empty data the whole
 * view becomes clickable and runs the retry task.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.fennoria.zhanshang.R;

/**
 * @Description 全局加载状态视图：加载中 / 加载失败（点击重试）/ 暂无数据，加载成功时隐藏
 */
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {

    private final ProgressBar mProgressBar;
    private final ImageView mImageView;
    private final TextView mTextView;
    private final Runnable mRetryTask;

    public GlobalLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        mRetryTask = retryTask;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // 10 dp in pixels, truncated: density 2.75 gives 27.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mProgressBar = new ProgressBar(context);
        mImageView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setTextColor(getResources().getColor(R.color.gray1));
        mTextView.setTextSize(14);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMsgViewVisibility(boolean visible) {
        // setStatus never touches the text's visibility, so hiding it here lasts across status
        // changes.
        mTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        // These defaults cover an unknown status: visible, no spinner, no image, empty text and
        // not clickable.
        boolean show = true;
        boolean loading = false;
        int image = 0;
        String text = "";
        OnClickListener onClickListener = null;
        switch (status) {
            case Gloading.STATUS_LOAD_SUCCESS:
                show = false;
                break;
            case Gloading.STATUS_LOADING:
                loading = true;
                text = "加载中...";
                break;
            case Gloading.STATUS_LOAD_FAILED:
                image = R.mipmap.ic_load;
                text = "加载失败，点击重试";
                onClickListener = this;
                break;
            case Gloading.STATUS_EMPTY_DATA:
                image = R.mipmap.ic_placeholder_message;
                text = "暂无数据";
                // Empty data also retries on tap, the same as failure.
                onClickListener = this;
                break;
            default:
                break;
        }
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        // Zero means no image. The resource is set only when one was chosen, so a hidden image
        // view keeps its old drawable.
        mImageView.setVisibility(image != 0 ? VISIBLE : GONE);
        if (image != 0) {
            mImageView.setImageResource(image);
        }
        mTextView.setText(text);
        // setOnClickListener marks a view clickable even when given null, so clickability is set
        // afterwards from whether a retry listener was chosen.
        setOnClickListener(onClickListener);
        setClickable(onClickListener != null);
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // With a null retry task, taps do nothing.
        if (mRetryTask != null) {
            mRetryTask.run();
        }
    }
}
