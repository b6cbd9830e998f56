/*
 * Binds Record items to full-screen video cards in a list and manages their preloading. Each bind
 * registers the item's URL with the shared PreloadManager and remembers that URL on the holder. It
 * then gives the player whatever play URL the manager returns for it. When a card is detached from
 * the window, the adapter removes the preload task by the remembered URL. setPlay sets static Jzvd
 * options that every player shares and hands the player a looping source, unless the player is in
 * state 5 or 6.
 */
package com.fennoria.zhanshang.ui.newvideo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.video.JzvdStdTikTok;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.util.cache.PreloadManager;
import com.fennoria.zhanshang.widget.ClickRelativeLayout;
import com.fennoria.zhanshang.widget.ExpandableTextView;
import com.fennoria.zhanshang.widget.likebutton.DYLikeView;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewVideoTikTokAdapter extends AppAdapter<Record> {

    public NewVideoTikTokAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored because every row uses the same item layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holds the child views of one card, looked up once when the holder is built, together with
     * the URL and position from its most recent bind.
     */
    public final class ViewHolder extends BaseAdapter.ViewHolder{
        public CardView rootView;
        public RelativeLayout actVideoDetailsRvItemRl;
        public JzvdStdTikTok actVideoDetailRvItemJz;
        public ImageView imgThumb;

        public TextView actVideoDetailsRvItemName;

        public TextView actVideoDetailsRvItemTime;

        public ExpandableTextView actVideoDetailsRvItemTitle;

        public TextView actVideoDetailsRvItemMusic;

        public DYLikeView likeBtn;

        public TextView actVideoDetailsRvItemLikeNum;
        public RoundedImageView actVideoDetailsRvItemAvatar;
        public ImageView actVideoDetailsRvItemAttention;
        public ImageView actVideoDetailsRvItemIsExt;
        public ClickRelativeLayout actVideoDetailsRvItemComment;
        public TextView actVideoDetailsRvItemCommentNum;
        public ClickRelativeLayout actVideoDetailsRvItemShareRl;
        public ImageView actVideoDetailsRvItemShare;
        public TextView actVideoDetailsRvItemShareNum;
        /**
         * Adapter position from the latest onBindView; it is rewritten on every rebind.
         */
        public int mPosition;
        /**
         * URL registered with PreloadManager at the latest bind. It stays null until the first
         * bind, and onViewDetachedFromWindow skips null.
         */
        private String mPreloadUrl;

        /**
         * Inflates item_new_video_tiktok and then looks up the child views, so the fields are
         * ready before any bind.
         */
        private ViewHolder() {
            super(R.layout.item_new_video_tiktok);
            initView();
        }

        @Override
        public void onBindView(final int position) {
            Record item = getItem(position);
            // Queues preloading for this item's URL together with its position, and records the
            // URL for the matching removal on detach.
            PreloadManager.getInstance(getContext()).addPreloadTask(item.getUrl(), position);
            mPreloadUrl = item.getUrl();
            // Tags the row view with its holder, so code that has only the view can reach the
            // holder.
            itemView.setTag(this);
            mPosition = position;

            // The player receives the manager's play URL for the item, not item.getUrl() directly.
            String playUrl = PreloadManager.getInstance(getContext()).getPlayUrl(item.getUrl());
            setPlay(actVideoDetailRvItemJz, playUrl);
        }

        private void initView() {
            rootView = (CardView) findViewById(R.id.root_view);
            actVideoDetailsRvItemRl = (RelativeLayout) findViewById(R.id.actVideoDetailsRvItemRl);
            actVideoDetailRvItemJz = (JzvdStdTikTok) findViewById(R.id.actVideoDetailRvItemJz);
            imgThumb = (ImageView) findViewById(R.id.img_thumb);
            actVideoDetailsRvItemName = (TextView) findViewById(R.id.actVideoDetailsRvItemName);
            actVideoDetailsRvItemTime = (TextView) findViewById(R.id.actVideoDetailsRvItemTime);
            actVideoDetailsRvItemTitle = (ExpandableTextView) findViewById(R.id.actVideoDetailsRvItemTitle);
            actVideoDetailsRvItemMusic = (TextView) findViewById(R.id.actVideoDetailsRvItemMusic);
            likeBtn = (DYLikeView) findViewById(R.id.likeBtn);
            actVideoDetailsRvItemLikeNum = (TextView) findViewById(R.id.actVideoDetailsRvItemLikeNum);
            actVideoDetailsRvItemAvatar = (RoundedImageView) findViewById(R.id.actVideoDetailsRvItemAvatar);
            actVideoDetailsRvItemAttention = (ImageView) findViewById(R.id.actVideoDetailsRvItemAttention);
            actVideoDetailsRvItemIsExt = (ImageView) findViewById(R.id.actVideoDetailsRvItemIsExt);
            actVideoDetailsRvItemComment = (ClickRelativeLayout) findViewById(R.id.actVideoDetailsRvItemComment);
            actVideoDetailsRvItemCommentNum = (TextView) findViewById(R.id.actVideoDetailsRvItemCommentNum);
            actVideoDetailsRvItemShareRl = (ClickRelativeLayout) findViewById(R.id.actVideoDetailsRvItemShareRl);
            actVideoDetailsRvItemShare = (ImageView) findViewById(R.id.actVideoDetailsRvItemShare);
            actVideoDetailsRvItemShareNum = (TextView) findViewById(R.id.actVideoDetailsRvItemShareNum);
        }
    }

    /**
     * This pairs with addPreloadTask in onBindView. The URL recorded at bind is used, since the
     * layout position at detach may no longer index a live item.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseAdapter<?>.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The instanceof check is needed because the callback receives the base holder type. The
        // null check skips holders that were never bound.
        if (holder instanceof ViewHolder && ((ViewHolder) holder).mPreloadUrl != null) {
            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(((ViewHolder) holder).mPreloadUrl);
        }
    }

    private void setPlay(JzvdStdTikTok mVideoView,String path){
        // Both settings are static on Jzvd, so they change every player in the process, not only
        // this one.
        Jzvd.SAVE_PROGRESS = false;
        Jzvd.setVideoImageDisplayType(2);
        JZDataSource jzDataSource = new JZDataSource(path);
        // Looping makes the source restart when it ends instead of stopping.
        jzDataSource.looping = true;

        // only set up a new source when the player is not already in state 5 or 6
        if (mVideoView.state != 5 && mVideoView.state != 6) {
            // When the player is in state 5 or 6, setUp is skipped, so a rebind keeps the old
            // source even if path now differs.
            mVideoView.setUp(jzDataSource, 0);
        }
    }
}
