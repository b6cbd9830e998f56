/*
 * Shows Record items as full-screen video pages, binding author, caption, time, counts, follow and
 * collect state into each holder. Binding queues a PreloadManager task for the bound item, and
 * detaching removes it using the position stored in the holder. Playback is not started during
 * binding; callers drive it through the holder's setPlay and setPause. refresh swaps in a new list
 * and redraws all pages.
 */
package com.fennoria.zhanshang.ui.video.adapter;

import android.text.TextUtils;
import android.util.Log;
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

public class TikTok2Adapter2 extends RecyclerView.Adapter<TikTok2Adapter2.VideoHolder> {
    /**
     * Replaced wholesale by refresh; the adapter never edits the list itself.
     */
    private List<Record> mVideoBeans;

    public TikTok2Adapter2(List<Record> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }
    /**
     * Stores the new reference and redraws every page; positions saved in holders are checked
     * against the new size when those holders detach.
     */
    public void refresh(List<Record> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
        notifyDataSetChanged();
    }
    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.act_new_video_details_rv_item2, viewGroup, false)
        );
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int mPosition) {
        // Positions at or past the end (for example position 3 in a 3-item list) leave the holder
        // unchanged.
        if (getItemCount() - 1 < mPosition) return;
        Record record = mVideoBeans.get(mPosition);
        // Only the bound item is queued here; the next item gets no task ahead of time.
        PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(record.getUrl(), mPosition);

        // The cover photo fills the player's poster and is skipped when blank, leaving whatever
        // image the recycled poster already had.
        if (CommonUtil.isNotStrBlank(record.getCoverPhoto()))
            GlideUtil.loadImgWithNoError(holder.itemView.getContext(), record.getCoverPhoto(), holder.actVideoDetailRvItemJz.posterImageView);
        if (CommonUtil.isNotStrBlank(record.getAvatar()))
            GlideUtil.loadImg(holder.itemView.getContext(), record.getAvatar(), holder.actVideoDetailsRvItemAvatar);

        holder.actVideoDetailsRvItemName.setText(String.format("%s", record.getNickName()));
        // A missing or empty music name falls back to a fixed label.
        holder.actVideoDetailsRvItemMusic.setText(!TextUtils.isEmpty(record.getMusicName()) ? record.getMusicName() : "未知");
        // Type 1 records show their content text; other types show the title.
        holder.mTitle.setText(record.getType() == 1 ? record.getContent() : record.getTitle());
        holder.actVideoDetailsRvItemTime.setText(String.format(" · %s", DateUtil.timestampToRough(DateUtil.dayToLongTimestamp(record.getCreateTime()))));
        holder.actVideoDetailsRvItemLikeNum.setText(String.format("%s", record.getLikeNum()));
        holder.actVideoDetailsRvItemCommentNum.setText(String.valueOf(record.getCommentCount()));
        // The follow button stays visible and swaps between the followed and not-followed icons
        // according to isFollow.
        holder.actVideoDetailsRvItemAttention.setImageResource(record.isFollow() == 1 ? R.mipmap.ic_video_attentioned : R.mipmap.ic_video_attention);
        // The exhibitor badge appears only when isExhibitor is 1.
        holder.actVideoDetailsRvItemIsExt.setVisibility(record.isExhibitor() == 1 ? View.VISIBLE : View.GONE);
        // The like button here reflects the record's collect flag.
        holder.likeBtn.setLiked(record.isCollect() == 1);
        // Rebuilt on each bind so the saved URL belongs to the current record; empty URLs are
        // ignored.
        holder.actVideoDetailsRvItemShareRl.setClickListener(() -> {
            if (TextUtils.isEmpty(record.getUrl())) return;
            DownLoadManager.saveToGallery(holder.itemView.getContext(), record.getUrl());
        });
        // Written last, so an out-of-range bind keeps the previous value.
        holder.mPosition = mPosition;
    }


    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Guards against the list having shrunk, for example after refresh, since this holder was
        // bound.
        if (getItemCount() - 1 < holder.mPosition) return;
        Record record = mVideoBeans.get(holder.mPosition);
        PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(record.getUrl());
    }

    private int mIndex;

    public TikTok2Adapter2 setmIndex(int mIndex) {
        this.mIndex = mIndex;
        return this;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * Position last bound into this holder; read when it detaches to remove the matching
         * preload task.
         */
        public int mPosition;
        public ImageView mThumb;
        public TextView mTitle, actVideoDetailsRvItemName, actVideoDetailsRvItemMusic, actVideoDetailsRvItemTime,
                actVideoDetailsRvItemLikeNum, actVideoDetailsRvItemCommentNum, actVideoDetailsRvItemShareNum;
        public LinearLayout actImageDetailsLl;
        public RecyclerView actImageDetailsRv;
        public Banner actImageDetailsBanner;
        public JzvdStdTikTok actVideoDetailRvItemJz;
        public ImageView actVideoDetailsRvItemAttention, actVideoDetailsRvItemIsExt;
        public ClickRelativeLayout actVideoDetailsRvItemShareRl, mainAddBtn, actVideoDetailsRvItemComment;
        public RoundedImageView actVideoDetailsRvItemAvatar;
        public RelativeLayout actVideoDetailsRvItemRl;
        public TikTokView mTikTokView;
        public DYLikeView likeBtn;
        public FrameLayout mPlayerContainer;

        VideoHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = itemView.findViewById(R.id.actVideoDetailsRvItemTitle);
            actVideoDetailsRvItemName = itemView.findViewById(R.id.actVideoDetailsRvItemName);
            actVideoDetailRvItemJz = itemView.findViewById(R.id.actVideoDetailRvItemJz);
            actVideoDetailsRvItemAttention = itemView.findViewById(R.id.actVideoDetailsRvItemAttention);
            actVideoDetailsRvItemIsExt = itemView.findViewById(R.id.actVideoDetailsRvItemIsExt);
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
            // Lets code that holds only the item view reach this holder through getTag().
            itemView.setTag(this);
        }

        /**
         * Builds a looping source for the given URL and starts playback; a player already paused
         * or playing keeps its current source. The static Jzvd settings it changes apply to every
         * player.
         */
        public void setPlay(String mUrlCurrent) {
            Jzvd.SAVE_PROGRESS = false;
            Jzvd.setVideoImageDisplayType(2);
            Log.e("playPath", mUrlCurrent);
            JZDataSource source = new JZDataSource(mUrlCurrent);
            source.looping = true;
            // These fixed entries are stored in the data source's header map and passed to the
            // player together with the URL.
            source.headerMap.put("Content-Type", "audio/mp3");
            source.headerMap.put("Accept-Ranges", "bytes");
            source.headerMap.put("Status", "206");
            source.headerMap.put("Cache-control", "no-cache");
            source.headerMap.put("Connection", "close");
            // Leave a paused or playing player untouched
            if (actVideoDetailRvItemJz.state == JzvdStdTikTok.STATE_PAUSE ||
                    actVideoDetailRvItemJz.state == Jzvd.STATE_PLAYING) return;
            // Loads the source first; startVideoAfterPreloading needs it in place before starting.
            actVideoDetailRvItemJz.setUp(source, JzvdStdTikTok.SCREEN_NORMAL);
            actVideoDetailRvItemJz.startVideoAfterPreloading();
        }

        /**
         * Moves the player into its paused state, which also makes a later setPlay on this holder
         * return without resetting the source.
         */
        public void setPause() {
            actVideoDetailRvItemJz.onStatePause();
        }
    }

}
