/*
 * Auto-plays a video in a RecyclerView feed once scrolling stops. onScrolled records the visible
 * positions from a LinearLayoutManager, and onScrollStateChanged then scans that many child views
 * for the first fully visible player. Only the idle state leads to a start; the pause tag passed
 * while scrolling is ignored by handleVideo.
 */
package com.fennoria.zhanshang.ui.video;

import android.graphics.Rect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisibleItem = 0, lastVisibleItem = 0, visibleCount = 0;



    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle means scrolling has stopped, so the current on-screen children are final
                // and can be checked.
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                break;
            default:
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_PAUSE_VIDEO);
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            /* int firstVisibleItem﹐lastVisibleItem﹐visibleCount是成员变量*/
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // This holds last minus first plus one, so with positions 3 to 6 visible the loop checks 4
            // children. The fields stay 0 until the first onScrolled, and only a
            // LinearLayoutManager updates them.
            visibleCount = lastVisibleItem == RecyclerView.NO_POSITION ? 0 : lastVisibleItem - firstVisibleItem + 1;
        }
    }

    private void autoPlayVideo(RecyclerView recyclerView, VideoTagEnum vte) {

        for (int i = 0; i < visibleCount; i++) {
            // getChildAt indexes the views currently attached to the RecyclerView from the top,
            // not adapter positions, so i runs over the first visibleCount attached children.
            MyJzvdStd jzvdStd = recyclerView.getChildAt(i).findViewById(R.id.actVideoDetailRvItemJz);
            Rect rect = new Rect();
            jzvdStd.getLocalVisibleRect(rect);
            int videoHeight = jzvdStd.getHeight();
            // 只处理完整可见的视频
            if (rect.top == 0 && rect.bottom == videoHeight) {
                handleVideo(vte, jzvdStd);
                // Only the first fully visible player is handled on each idle pass.
                break;
            }
        }
    }

    private void handleVideo(VideoTagEnum vte, MyJzvdStd jz) {
        switch (vte) {
            case TAG_AUTO_PLAY_VIDEO:
                // 5：播放中，6：暂停
                if (jz.state != 5 && jz.state != 6) {
                    jz.startVideoAfterPreloading();
                }
                break;
            default:
                break;
        }
    }

}
