/*
 * Tests the full-screen picture viewer opened from a row of the 行业 tab. openSecondPicture taps the
 * second thumbnail of the sofa dynamic, takes the intent MainActivity started and builds
 * ShowLargerActivity from it, so the viewer gets the same picture list and start position as in
 * the app. drag() sends a short touch sequence to the page on screen, then advances the main
 * looper by a second so posted work and animations run out.
 */
package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.msg.MsgFragment;
import com.yang.base.widget.photopicker.ShowLargerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/** A dynamic's pictures full screen: opened at the tapped picture, dragged down to close. */
public class LargerImageTest extends DynmagTest {

    /** 行业 -> the sofa dynamic (two pictures) -> its second picture. */
    private static ShowLargerActivity openSecondPicture() {
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        View sofa = rowWith(industryList(main), "木语春季新品沙发到店，欢迎来展厅体验！");
        RecyclerView pictures = sofa.findViewById(R.id.photoView);
        assertEquals(2, count(pictures));
        // Position 1 is the second picture; its holder exists because the list has been laid out.
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric records the started intent without launching it, so the test builds the
        // viewer from that intent.
        Intent viewer = nextStarted(main);
        assertEquals(ShowLargerActivity.class.getName(), viewer.getComponent().getClassName());
        return Robolectric.buildActivity(ShowLargerActivity.class, viewer).setup().get();
    }

    /** The page on screen: the pager's child at its scroll position. */
    private static ViewGroup shownPage(ViewPager vp) {
        // ViewPager keeps neighbouring pages as children, so the page shown is the child whose
        // left edge equals the pager's scroll offset; with page width W and item 1 current,
        // scrollX is W and the matching child sits at left W.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) return (ViewGroup) vp.getChildAt(i);
        }
        throw new AssertionError("no page on screen");
    }

    private static void drag(ShowLargerActivity larger, float toY) {
        ViewGroup page = shownPage(view(larger, R.id.act_show_larger_vp));
        long t = SystemClock.uptimeMillis();
        // Four events 16 ms apart at x 540: down at y 400, a move to 450, a move to toY, and the
        // up at toY.
        float[] ys = {400, 450, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], 540, ys[i], 0);
            page.dispatchTouchEvent(e);
            e.recycle();
        }
        // Advancing the looper one second lets the spring-back or closing animation finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensAtTheTappedPicture() {
        ShowLargerActivity larger = openSecondPicture();
        Intent viewer = larger.getIntent();
        List<String> urls = viewer.getStringArrayListExtra(ShowLargerActivity.TOUCHIMAGELIST);
        // The intent carries both picture addresses and start position 1.
        assertEquals(2, urls.size());
        assertTrue(urls.get(1), urls.get(1).endsWith("files/d7ccc8.png"));
        assertEquals(1, viewer.getIntExtra(ShowLargerActivity.TOUCHIMAGEPOSITION, -1));
        assertEquals(1, ((ViewPager) view(larger, R.id.act_show_larger_vp)).getCurrentItem());
        // The counter shows the current position plus one over the picture count: 1 + 1 over 2.
        assertEquals("2/2", text(larger.getWindow().getDecorView(), R.id.act_show_larger_count));
    }

    @Test
    public void aShortDragSpringsBackALongOneCloses() {
        ShowLargerActivity larger = openSecondPicture();
        // A drag to y 600 moves 200 below the press and springs back; a drag to 1500 closes the
        // viewer.
        drag(larger, 600);
        assertFalse(larger.isFinishing());
        drag(larger, 1500);
        assertTrue(larger.isFinishing());
    }
}
