/*
 * Binds a list of Record items to full-screen video pages in a RecyclerView, filling each page's
 * author, caption, time, counts and follow/like state and preparing its player. Binding queues
 * PreloadManager tasks for the bound item and the item after it. Detaching removes the task for
 * the item the holder last showed, so the holder's stored mPosition links the two callbacks. The
 * player is set up with the URL PreloadManager returns but is not started by this adapter.
 */
package com.fennoria.zhanshang.ui.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.video.JzvdStdTikTok;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.util.AllUtilsKt;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.cache.PreloadManager;
import com.fennoria.zhanshang.widget.ClickRelativeLayout;
import com.fennoria.zhanshang.widget.TikTokView;
import com.fennoria.zhanshang.widget.likebutton.DYLikeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yang.base.download.DownLoadManager;
import com.yang.base.glide.GlideUtil;
import com.yang.base.utils.date.DateUtil;
import com.youth.banner.Banner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TikTok2Adapter extends RecyclerView.Adapter<TikTok2Adapter.VideoHolder> {
    /**
     * Held by reference from the constructor; the adapter never changes it and never calls any
     * notify method, so the caller must notify after editing it.
     */
    private List<Record> mVideoBeans;

    public TikTok2Adapter(List<Record> list) {
        mVideoBeans = list;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_new_video_details_rv_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int mPosition) {
        // Skips positions at or past the end: with 3 items, position 3 gives 2 < 3 and returns,
        // leaving the holder's views and mPosition as they were.
        if (getItemCount() - 1 < mPosition) {
            return;
        }
        Record record = mVideoBeans.get(mPosition);
        // The lambda captures this bind's record, so a recycled holder's button always saves the
        // URL of the item it currently shows; items with an empty URL do nothing.
        holder.actVideoDetailsRvItemShareRl.setClickListener(() -> {
            if (TextUtils.isEmpty(record.getUrl())) return;
            DownLoadManager.saveToGallery(holder.itemView.getContext(), record.getUrl());
        });
        // Queues the current item's URL and then the next one, so the following page can load
        // ahead of a swipe.
        PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(record.getUrl(), mPosition);
        int t = mPosition;
        t += 1;
        // With 5 items bound at position 4, t becomes 5, which fails this check, so the last item
        // queues no next task.
        if (t < mVideoBeans.size()) {
            PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(mVideoBeans.get(t).getUrl(), t);
        }
        // The poster is derived from the video URL itself rather than a separate cover field.
        if (CommonUtil.isNotStrBlank(record.getUrl()))
            AllUtilsKt.setImageWitchHeight(holder.itemView.getContext(), record.getUrl(), holder.actVideoDetailRvItemJz.posterImageView);

        if (CommonUtil.isNotStrBlank(record.getAvatar())) {
            GlideUtil.loadImg(holder.itemView.getContext(), record.getAvatar(), holder.actVideoDetailsRvItemAvatar);
        }
        holder.actVideoDetailsRvItemName.setText(String.format("%s", record.getNickName()));
        // A missing or empty music name shows a fixed fallback label instead of a blank line.
        holder.actVideoDetailsRvItemMusic.setText(!TextUtils.isEmpty(record.getMusicName()) ? record.getMusicName() : "未知");
        // Type 1 records show their content text; every other type shows the title.
        holder.mTitle.setText(record.getType() == 1 ? record.getContent() : record.getTitle());
        // The creation time is turned into a timestamp, then into rough relative text, and
        // prefixed with a separator dot to sit after the name.
        holder.actVideoDetailsRvItemTime.setText(String.format(" · %s", DateUtil.timestampToRough(DateUtil.dayToLongTimestamp(record.getCreateTime()))));
        holder.actVideoDetailsRvItemLikeNum.setText(String.format("%s", record.getLikeNum()));
        holder.actVideoDetailsRvItemCommentNum.setText(String.valueOf(record.getCommentCount()));
        // Already-followed authors (isFollow 1) have the attention button hidden.
        holder.actVideoDetailsRvItemAttention.setVisibility(record.isFollow() == 1 ? View.GONE : View.VISIBLE);
        holder.likeBtn.setLiked(record.isLike() == 1);
        // The player gets the URL PreloadManager returns for this record's URL, not the raw record
        // URL.
        String playUrl = PreloadManager.getInstance(holder.itemView.getContext()).getPlayUrl(record.getUrl());
        setPlay(holder.actVideoDetailRvItemJz, playUrl);
        // Set last, and only when binding gets this far; onViewDetachedFromWindow reads it to find
        // which URL to drop from preloading.
        holder.mPosition = mPosition;
    }

    /**
     * Jzvd.SAVE_PROGRESS and the image display type are static, so each call changes them for
     * every Jzvd player in the process, not only this one.
     */
    private void setPlay(JzvdStdTikTok actVideoDetailRvItemJz, String mUrlCurrent) {
        Jzvd.SAVE_PROGRESS = false;
        Jzvd.setVideoImageDisplayType(2);
        JZDataSource jzDataSource = new JZDataSource(mUrlCurrent);
        jzDataSource.looping = true;
        // Leave a paused or playing player untouched
        if (actVideoDetailRvItemJz.state == JzvdStdTikTok.STATE_PAUSE ||
                actVideoDetailRvItemJz.state == Jzvd.STATE_PLAYING) return;
        // Only loads the source; playback must be started elsewhere.
        actVideoDetailRvItemJz.setUp(jzDataSource, JzvdStdTikTok.SCREEN_NORMAL);
    }


    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Uses the position stored at bind time; if the list has since shrunk below it, no task is
        // removed.
        if (getItemCount() - 1 < holder.mPosition) return;
        Record record = mVideoBeans.get(holder.mPosition);
        PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(record.getUrl());
    }


    public static class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the record last bound into this holder, written at the end of
         * onBindViewHolder.
         */
        public int mPosition;
        public ImageView mThumb;
        public TextView mTitle, actVideoDetailsRvItemName, actVideoDetailsRvItemMusic, actVideoDetailsRvItemTime,
                actVideoDetailsRvItemLikeNum, actVideoDetailsRvItemCommentNum, actVideoDetailsRvItemShareNum;
        public LinearLayout actImageDetailsLl;
        public RecyclerView actImageDetailsRv;
        public Banner actImageDetailsBanner;
        public JzvdStdTikTok actVideoDetailRvItemJz;
        public ImageView actVideoDetailsRvItemAttention;
        public ClickRelativeLayout actVideoDetailsRvItemShareRl, mainAddBtn, actVideoDetailsRvItemComment;
        public FrameLayout mPlayerContainer;
        public RoundedImageView actVideoDetailsRvItemAvatar;
        public RelativeLayout actVideoDetailsRvItemRl;
        public TikTokView mTikTokView;
        public DYLikeView likeBtn;

        VideoHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = itemView.findViewById(R.id.actVideoDetailsRvItemTitle);
            actVideoDetailsRvItemName = itemView.findViewById(R.id.actVideoDetailsRvItemName);
            actVideoDetailRvItemJz = itemView.findViewById(R.id.actVideoDetailRvItemJz);
            actVideoDetailsRvItemAttention = itemView.findViewById(R.id.actVideoDetailsRvItemAttention);
            actVideoDetailsRvItemShareRl = itemView.findViewById(R.id.actVideoDetailsRvItemShareRl);
            actVideoDetailsRvItemMusic = itemView.findViewById(R.id.actVideoDetailsRvItemMusic);
            mainAddBtn = itemView.findViewById(R.id.mainAddBtn);
            actVideoDetailsRvItemLikeNum = itemView.findViewById(R.id.actVideoDetailsRvItemLikeNum);
            actVideoDetailsRvItemCommentNum = itemView.findViewById(R.id.actVideoDetailsRvItemCommentNum);
            actImageDetailsLl = itemView.findViewById(R.id.actImageDetailsLl);
            actVideoDetailsRvItemShareNum = itemView.findViewById(R.id.actVideoDetailsRvItemShareNum);
            actImageDetailsRv = itemView.findViewById(R.id.actImageDetailsRv);
            actVideoDetailsRvItemAvatar = itemView.findViewById(R.id.actVideoDetailsRvItemAvatar);
            actVideoDetailsRvItemTime = itemView.findViewById(R.id.actVideoDetailsRvItemTime);
            actVideoDetailsRvItemComment = itemView.findViewById(R.id.actVideoDetailsRvItemComment);
            actVideoDetailsRvItemRl = itemView.findViewById(R.id.actVideoDetailsRvItemRl);
            likeBtn = itemView.findViewById(R.id.likeBtn);
            mPlayerContainer = itemView.findViewById(R.id.container);
            // Lets code that holds only the item view get back this holder through getTag().
            itemView.setTag(this);
        }
    }


    /**
     * Returns true only when every character is an ASCII digit 0 to 9; because the pattern allows
     * zero digits, an empty string also returns true, while "12a" returns false. The pattern is
     * compiled again on each call.
     */
    public static boolean isNumeric(String s) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(s);
        return isNum.matches();
    }
}
