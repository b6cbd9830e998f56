/*
 * A GridView that wraps any StickyGridHeadersSimpleAdapter in WrapperAdapter, which lays out each
 * group as a header row followed by its items, using a table of positions with -1 and -2 markers.
 * Header cells are one column wide but draw their view across the whole row, and filler cells copy
 * the height of the first cell in their row. dispatchDraw paints the current group's header over
 * the top of the list and lets the next header row push it up. Click positions are mapped back to
 * the wrapped adapter, and header and filler cells produce no clicks.
 */
package com.fennoria.zhanshang.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 带吸顶分组头的 GridView。
 * 设置 {@link StickyGridHeadersSimpleAdapter} 时，每组前插入一行整行宽的分组头（行内其余格为占位），
 * 组末不满一行时补占位格；滚动时当前分组的头固定在顶部，下一组头到达时将其顶出。
 * 点击回调中的 position 为原适配器中的位置，点击分组头和占位格不回调。
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Null when the adapter is not a StickyGridHeadersSimpleAdapter; the view then behaves as a
     * plain GridView.
     */
    private WrapperAdapter mWrapper;
    private View mStickyHeader;
    /**
     * Wrapped position of the header held in mStickyHeader; -1 makes the next dispatchDraw fetch
     * the header view again.
     */
    private int mStickyHeaderPosition = -1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the previous wrapper from its inner adapter, so changes to the old data no
        // longer rebuild the old table or reset the sticky header.
        if (mWrapper != null) {
            mWrapper.inner.unregisterDataSetObserver(mWrapper.mObserver);
        }
        mStickyHeader = null;
        mStickyHeaderPosition = -1;
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            mWrapper = new WrapperAdapter((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(mWrapper);
        } else {
            mWrapper = null;
            super.setAdapter(adapter);
        }
        // Header content is laid out wider than its cell, so the grid must not clip children to
        // their bounds.
        setClipChildren(false);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            if (mWrapper == null) {
                listener.onItemClick(parent, view, position, id);
                return;
            }
            // Header and filler positions map to -1 and are dropped; for an item, the listener
            // gets the inner position and the inner adapter's id.
            int realPosition = mWrapper.toRealPosition(position);
            if (realPosition >= 0) {
                listener.onItemClick(parent, view, realPosition, mWrapper.inner.getItemId(realPosition));
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mWrapper == null || getChildCount() == 0 || mWrapper.getCount() == 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        // 第一行就是分组头且贴顶时不需要再画吸顶头
        View first = getChildAt(0);
        if (mWrapper.isHeaderRow(firstPosition) && first.getTop() >= getPaddingTop()) {
            return;
        }
        // Searches backwards from the first visible position to the nearest -1 entry in the table.
        int headerPosition = mWrapper.headerPositionOf(firstPosition);
        if (headerPosition < 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (headerPosition != mStickyHeaderPosition || mStickyHeader == null) {
            // headerPosition + columns is the first cell of the row after the header, which is the
            // group's first item; for example, with 3 columns a header at 6 gives position 9. The
            // cached view is passed back as convertView so it can be reused.
            mStickyHeader = mWrapper.inner.getHeaderView(mWrapper.toRealPosition(headerPosition + mWrapper.columns()), mStickyHeader, this);
            mStickyHeaderPosition = headerPosition;
        }
        // The sticky view is never added to the grid here, so it gets no layout pass of its own
        // and is measured and laid out at the inner width on every draw.
        mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mStickyHeader.layout(0, 0, width, mStickyHeader.getMeasuredHeight());
        int headerHeight = mStickyHeader.getMeasuredHeight();
        // 下一组的分组头把当前吸顶头顶上去
        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int position = firstPosition + i;
            // Only the first cell of a header row counts, and only for rows below the first
            // visible one; the loop stops at the first such row.
            if (position > firstPosition && mWrapper.isHeaderRow(position) && position % mWrapper.columns() == 0) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight + getPaddingTop()) {
                    // Example: header height 50, top padding 0 and the next header row's top at 30
                    // give an offset of -20, so the pinned header slides up by 20 px.
                    offset = top - headerHeight - getPaddingTop();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        // Clips to the header's own rectangle so nothing is drawn beyond its measured size.
        canvas.clipRect(0, 0, width, headerHeight);
        mStickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 在原适配器的条目间插入分组头行和占位格
     */
    private class WrapperAdapter extends BaseAdapter {

        /**
         * Items keep the inner adapter's types, and header and filler take the two types after
         * them.
         */
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_FILLER = 2;

        final StickyGridHeadersSimpleAdapter inner;
        /**
         * 包装后每个位置对应的原位置；-1 为分组头，-2 为占位格
         */
        private final List<Integer> mPositions = new ArrayList<>();
        /**
         * Column count used to build mPositions; it is at least 1, because getNumColumns can be
         * non-positive before the grid is laid out.
         */
        private int mColumns = 1;
        DataSetObserver mObserver;

        WrapperAdapter(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // A change in the inner adapter resets the sticky header and rebuilds the
                    // table before the grid is told, so getCount already sees the new layout.
                    mStickyHeaderPosition = -1;
                    rebuild();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    mStickyHeaderPosition = -1;
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
            rebuild();
        }

        int columns() {
            return mColumns;
        }

        /**
         * Example with 3 columns and header ids A, A, B, B, B, B: [-1,-2,-2, 0,1,-2, -1,-2,-2,
         * 2,3,4, 5]. Each new group first pads the previous row with fillers so its header starts
         * a row, then fills the rest of the header row with fillers.
         */
        private void rebuild() {
            int columns = getNumColumns();
            mColumns = columns > 0 ? columns : 1;
            mPositions.clear();
            // The i == 0 check opens the first group even when its id equals Long.MIN_VALUE.
            long lastHeaderId = Long.MIN_VALUE;
            for (int i = 0; i < inner.getCount(); i++) {
                long headerId = inner.getHeaderId(i);
                if (i == 0 || headerId != lastHeaderId) {
                    while (mPositions.size() % mColumns != 0) {
                        mPositions.add(-2);
                    }
                    mPositions.add(-1);
                    for (int c = 1; c < mColumns; c++) {
                        mPositions.add(-2);
                    }
                    lastHeaderId = headerId;
                }
                mPositions.add(i);
            }
        }

        int toRealPosition(int position) {
            if (position < 0 || position >= mPositions.size()) {
                return -1;
            }
            int real = mPositions.get(position);
            return real >= 0 ? real : -1;
        }

        boolean isHeaderRow(int position) {
            // Rounds down to the first cell of the row; for example, with 3 columns, position 8
            // checks index 6.
            int rowStart = position - position % mColumns;
            return rowStart < mPositions.size() && mPositions.get(rowStart) == -1;
        }

        /**
         * position 所在分组的分组头位置
         */
        int headerPositionOf(int position) {
            for (int i = Math.min(position, mPositions.size() - 1); i >= 0; i--) {
                if (mPositions.get(i) == -1) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            // Rebuilds when the grid's column count differs from the one used for the last build,
            // so header rows keep spanning whole rows.
            if (getNumColumns() > 0 && getNumColumns() != mColumns) {
                rebuild();
            }
            return mPositions.size();
        }

        @Override
        public Object getItem(int position) {
            int real = toRealPosition(position);
            return real >= 0 ? inner.getItem(real) : null;
        }

        @Override
        public long getItemId(int position) {
            int real = toRealPosition(position);
            return real >= 0 ? inner.getItemId(real) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled for each position, which turns off
            // header and filler cells.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return toRealPosition(position) >= 0;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int real = mPositions.get(position);
            if (real == -1) {
                // With n inner types, a header uses type n and a filler uses n + 1, within the n +
                // 2 types from getViewTypeCount.
                return inner.getViewTypeCount() + TYPE_HEADER - 1;
            }
            if (real == -2) {
                return inner.getViewTypeCount() + TYPE_FILLER - 1;
            }
            int type = inner.getItemViewType(real);
            // IGNORE_ITEM_VIEW_TYPE passes through unchanged, so the grid still skips recycling
            // those views.
            return type == IGNORE_ITEM_VIEW_TYPE ? type : type + TYPE_ITEM;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int real = mPositions.get(position);
            if (real >= 0) {
                return inner.getView(real, convertView, parent);
            }
            if (real == -2) {
                // Only a recycled FillerView is reused, and the cell count tells it which earlier
                // sibling starts its row.
                FillerView filler = convertView instanceof FillerView ? (FillerView) convertView : new FillerView(getContext());
                filler.setCellsBefore(position % mColumns);
                return filler;
            }
            HeaderContainer container = convertView instanceof HeaderContainer
                    ? (HeaderContainer) convertView : new HeaderContainer(getContext());
            View old = container.getChildCount() > 0 ? container.getChildAt(0) : null;
            // 分组头的内容取该组第一个条目
            View header = inner.getHeaderView(mPositions.get(position + mColumns), old, container);
            // A new header view replaces the old child, while a reused one stays attached.
            if (header != old) {
                container.removeAllViews();
                container.addView(header);
            }
            return container;
        }
    }

    /**
     * 分组头所在格：自身宽度为一列，内容按整行宽度测量和绘制
     */
    private class HeaderContainer extends FrameLayout {
        HeaderContainer(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildAt(0);
            // The content gets the grid's inner width, a full row, while the cell itself keeps the
            // one-column width from its spec.
            int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            int height = 0;
            if (child != null) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View child = getChildAt(0);
            if (child != null) {
                // Laid out at the child's full measured width, wider than the cell, and it shows
                // past the cell because clipping is off.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /**
     * 占位格：与所在行的第一格（分组头或条目）同高。GridView 以行末格的底边作为下一行的起点，
     * 行首格在 GridView 中排在占位格前 mCellsBefore 个（向下或向上填充时都已先加入）
     */
    private class FillerView extends View {
        private int mCellsBefore;

        FillerView(Context context) {
            super(context);
        }

        void setCellsBefore(int cells) {
            mCellsBefore = cells;
            // The measured height depends on the filler's place in its row, so a recycled filler
            // must be measured again.
            forceLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Resolves to the grid's indexOfChild, since this inner class extends View, which has
            // none. A row start that is not found gives a height of 0.
            int first = indexOfChild(this) - mCellsBefore;
            View rowStart = first >= 0 ? StickyGridHeadersGridView.this.getChildAt(first) : null;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowStart == null ? 0 : rowStart.getMeasuredHeight());
        }
    }
}
