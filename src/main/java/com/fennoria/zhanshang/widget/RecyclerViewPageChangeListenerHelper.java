/*
 * A scroll listener for a RecyclerView that is paged with a SnapHelper. Scroll events pass
 * straight through to an OnPageChangeListener. When scrolling stops, the adapter position of the
 * snapped view is reported through onPageSelected, but only if it differs from the last reported
 * page. oldPosition holds that last page and starts at -1, so the first valid settled page is
 * reported.
 */
package com.fennoria.zhanshang.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * @Description 配合 SnapHelper 的 RecyclerView 翻页监听：滑动停止且吸附页变化时回调 onPageSelected
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private final SnapHelper snapHelper;
    private final OnPageChangeListener onPageChangeListener;
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only the idle state is checked, so a fling is reported once after it stops, not once for
        // each page it passes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            View view = snapHelper.findSnapView(layoutManager);
            // An empty layout, or no snap view, gives NO_POSITION and nothing is reported.
            int position = view == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(view);
            if (position != RecyclerView.NO_POSITION && position != oldPosition) {
                oldPosition = position;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }
        }
        // The state change is forwarded after onPageSelected, so listeners learn the new page
        // before they see the idle state.
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }
}
