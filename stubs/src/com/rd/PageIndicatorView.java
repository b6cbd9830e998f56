/*
 * Stand-in: PageIndicatorView (com.rd) is not served. A row of dots, one per page of a ViewPager,
 * with the current page's dot highlighted.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach View, so radius, spacing and dot colours stay fixed here, whereas
     * the library reads them from its own XML attributes and animates the change of selected dot,
     * which this stub only redraws.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    private ViewPager pager;
    private PagerAdapter observedAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            update(observedAdapter.getCount(), pager.getCurrentItem());
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            update(count, position);
        }
    };

    public void setViewPager(ViewPager pager) {
        releaseViewPager();
        this.pager = pager;
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) observedAdapter.registerDataSetObserver(observer);
        pager.addOnPageChangeListener(pageListener);
        update(observedAdapter == null ? 0 : observedAdapter.getCount(), pager.getCurrentItem());
    }

    /** Stops following the pager set last. */
    public void releaseViewPager() {
        if (pager == null) return;
        pager.removeOnPageChangeListener(pageListener);
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(observer);
        pager = null;
        observedAdapter = null;
    }

    private void update(int count, int selected) {
        boolean resized = count != this.count;
        this.count = count;
        this.selected = selected;
        if (resized) requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFF33B5E5 : 0x66999999);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
