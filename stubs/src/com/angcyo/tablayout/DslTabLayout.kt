/*
 * Stand-in: DslTabLayout (com.angcyo.tablayout) is not served. A row of child tabs, one of them
 * selected and underlined; a tap selects a tab. The row scrolls sideways when it is wider than
 * the view.
 */
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /** Selection callbacks, set through [configTabLayoutConfig]. */
    class DslTabLayoutConfig {
        internal var onSelectIndexChange: ((Int, List<Int>, Boolean, Boolean) -> Unit)? = null

        /** (fromIndex, selectIndexList, reselect, fromUser) */
        fun setOnSelectIndexChange(action: (Int, List<Int>, Boolean, Boolean) -> Unit) {
            onSelectIndexChange = action
        }
    }

    private val config = DslTabLayoutConfig()
    private var viewPagerDelegate: ViewPagerDelegate? = null
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFB5798.toInt() }
    private val indicatorHeight = 3 * resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var dragging = false

    /** Index of the selected tab; it may point past the tabs added so far. */
    var currentItemIndex = 0
        private set

    init {
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(action: DslTabLayoutConfig.() -> Unit) {
        config.action()
    }

    fun setupViewPager(delegate: ViewPagerDelegate) {
        viewPagerDelegate = delegate
        setCurrentItem(delegate.onGetCurrentItem(), false, false)
    }

    /** Selects [index] before or after the tabs are added, without callbacks. */
    fun setTabDefaultIndex(index: Int) {
        currentItemIndex = index
        updateTabs()
    }

    /** The pages moved to [position]: select that tab, which turns the pages if needed. */
    fun onPageSelected(position: Int) {
        setCurrentItem(position, true, false)
    }

    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        val from = currentItemIndex
        currentItemIndex = index
        updateTabs()
        if (notify) config.onSelectIndexChange?.invoke(from, listOf(index), from == index, fromUser)
        if (from != index) viewPagerDelegate?.onSetCurrentItem(from, index)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        updateTabs()
    }

    private fun updateTabs() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val selected = i == currentItemIndex
            child.isSelected = selected
            if (child is TextView) child.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
        scrollToSelected()
        invalidate()
    }

    private fun scrollToSelected() {
        val child = getChildAt(currentItemIndex) ?: return
        if (child.width == 0) return
        val target = child.left + child.width / 2 - width / 2
        scrollTo(target.coerceIn(0, maxScroll()), 0)
    }

    private fun maxScroll(): Int {
        val last = getChildAt(childCount - 1) ?: return 0
        return max(0, last.right + paddingRight - width)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val childHeightSpec = if (heightMode == MeasureSpec.UNSPECIFIED) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom,
            if (heightMode == MeasureSpec.EXACTLY) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
        )
        val unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var total = 0
        var tallest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.measure(unbounded, childHeightSpec)
            total += child.measuredWidth
            tallest = max(tallest, child.measuredHeight)
        }
        val width = resolveSize(total + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(tallest + paddingTop + paddingBottom, heightMeasureSpec)
        // Spare width is shared out so the tabs fill the row.
        val visible = (0 until childCount).count { getChildAt(it).visibility != GONE }
        val spare = width - paddingLeft - paddingRight - total
        if (spare > 0 && visible > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == GONE) continue
                child.measure(
                    MeasureSpec.makeMeasureSpec(child.measuredWidth + spare / visible, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
                )
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val top = paddingTop + (b - t - paddingTop - paddingBottom - child.measuredHeight) / 2
            child.layout(x, top, x + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth
        }
        scrollToSelected()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val child = getChildAt(currentItemIndex) ?: return
        val inset = child.width / 4f
        // The underline jumps at once to the newly selected tab in this stub, while the library's
        // tab layout animates it across from the old tab.
        canvas.drawRect(
            child.left + inset, height - paddingBottom - indicatorHeight,
            child.right - inset, (height - paddingBottom).toFloat(), indicatorPaint
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = ev.x; dragging = false }
            MotionEvent.ACTION_MOVE -> if (maxScroll() > 0 && abs(ev.x - lastX) > touchSlop) {
                dragging = true
                lastX = ev.x
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; return maxScroll() > 0 }
            MotionEvent.ACTION_MOVE -> {
                // The row moves only while the finger drags here; the library's tab layout also
                // flings it on with momentum after release.
                scrollTo(min(maxScroll(), max(0, scrollX + (lastX - event.x).toInt())), 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }
}
