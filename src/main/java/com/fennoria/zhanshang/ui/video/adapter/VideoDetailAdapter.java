/*
 * Shows a list of Record videos, each page holding a player inside a drag-to-close layout that
 * reports drags to the listener given at construction. Binding sets the cover as the poster and
 * queues a PreloadManager task, and detaching removes it using the holder's stored position.
 * Callers start playback through the holder's setPlay, which also makes a tap on the player finish
 * the hosting Activity.
 */
package com.fennoria.zhanshang.ui.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.dq.dragclose.DragCloseListener;
import com.dq.dragclose.QDragRelativeLayout;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.video.JzvdStdTikTok;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.cache.PreloadManager;
import com.yang.base.glide.GlideUtil;

import java.util.List;

/**
 * 视频播放器
 **/
public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.VideoDetailViewHolder> {
    /**
     * Used to load covers and, in setPlay's click handler, cast to Activity; passing a context
     * that is not an Activity makes that tap throw ClassCastException.
     */
    private Context context;
    private List<Record> recordList;
    /**
     * The same listener instance is attached to every page's drag layout.
     */
    private DragCloseListener dragCloseListener;

    public VideoDetailAdapter(Context context, List<Record> recordList, DragCloseListener dragCloseListener) {
        this.context = context;
        this.recordList = recordList;
        this.dragCloseListener = dragCloseListener;
    }

    @Override
    public VideoDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoDetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_video_detail, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(VideoDetailViewHolder holder, int mPosition) {
        if (getItemCount() - 1 < mPosition) return;
        Record record = recordList.get(mPosition);
        // Only the bound item is queued; the next item is not.
        PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(record.getUrl(), mPosition);
        if (CommonUtil.isNotStrBlank(record.getCoverPhoto()))
            GlideUtil.loadImgWithNoError(context, record.getCoverPhoto(), holder.actVideoDetailRvItemJz.posterImageView);
        holder.rlVideoRoot.setOnDragCloseListener(dragCloseListener);
        // Registers the player as the view the drag layout tracks for closing.
        holder.rlVideoRoot.setupFromImageView(0, 0, 0, 0, holder.actVideoDetailRvItemJz);
        // Stored last so onViewDetachedFromWindow can find the URL to remove.
        holder.mPosition = mPosition;
    }

    @Override
    public void onViewDetachedFromWindow(VideoDetailViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Returns early if the list no longer reaches the stored position.
        if (getItemCount() - 1 < holder.mPosition) return;
        Record record = recordList.get(holder.mPosition);
        PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(record.getUrl());
    }

    private int mIndex;

    public VideoDetailAdapter setmIndex(int mIndex) {
        this.mIndex = mIndex;
        return this;
    }

    /**
     * Non-static so setPlay's click handler can use the adapter's context.
     */
    public class VideoDetailViewHolder extends RecyclerView.ViewHolder {
        public int mPosition;

        public JzvdStdTikTok actVideoDetailRvItemJz;
        public QDragRelativeLayout rlVideoRoot;

        public VideoDetailViewHolder(View view) {
            super(view);
            actVideoDetailRvItemJz = (JzvdStdTikTok) view.findViewById(R.id.actVideoDetailRvItemJz);
            rlVideoRoot = (QDragRelativeLayout) view.findViewById(R.id.rlVideoRoot);
            view.setTag(this);
        }

        /**
         * A player already paused or playing returns before setup, so it keeps its current source
         * and its existing click handler.
         */
        public void setPlay(String mUrlCurrent) {
            Jzvd.SAVE_PROGRESS = false;
            Jzvd.setVideoImageDisplayType(2);
            JZDataSource source = new JZDataSource(mUrlCurrent);
            source.looping = true;
            // Leave a paused or playing player untouched
            if (actVideoDetailRvItemJz.state == JzvdStdTikTok.STATE_PAUSE ||
                    actVideoDetailRvItemJz.state == Jzvd.STATE_PLAYING) return;
            actVideoDetailRvItemJz.setUp(source, JzvdStdTikTok.SCREEN_NORMAL);
            actVideoDetailRvItemJz.startVideoAfterPreloading();
            // Registered after playback starts; each tap on the player closes the whole Activity.
            actVideoDetailRvItemJz.setOnClickInterface(new JzvdStdTikTok.ClickInterface() {
                @Override
                public void click() {
                    ((Activity) context).finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds nothing instead of throwing.
        return recordList == null ? 0 : recordList.size();
    }
}
