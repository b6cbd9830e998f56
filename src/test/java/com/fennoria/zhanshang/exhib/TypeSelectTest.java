/*
 * Tests the category picker. Confirming needs one first-level and at least one second-level
 * category. Only a valid choice finishes the screen, posts one TypeSelectEvent and stores the
 * choice in DataHolder under the certification form's key. The Events subscriber counts posts, so
 * the test can tell that rejected confirms posted nothing.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.TypeSelectEvent;
import com.fennoria.zhanshang.ui.home.bean.TypeSelectBean;
import com.fennoria.zhanshang.ui.mine.bean.DataHolder;
import com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity;
import com.fennoria.zhanshang.ui.mine.my.TypeSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;

/** One first-level and at least one second-level category. */
public class TypeSelectTest extends ExhibTest {

    /** Taps the grid cell showing name, once the grid shows it. */
    static void pick(TypeSelectActivity a, String name) {
        GridView grid = a.findViewById(R.id.type_select_gridview);
        // Layout and lookup repeat until a cell with the name appears, because the grid's data can
        // arrive after the screen opens; second-level cells only follow a first-level pick.
        waitUntil(() -> {
            layout(a);
            return rowWithText(grid, name) != null;
        });
        View cell = rowWithText(grid, name);
        // performItemClick with the cell's adapter position goes through the grid's item-click
        // listener, as a real tap on the grid does.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        waitUntil(() -> true);
    }

    /** Chooses 家居建材 / 家具 and confirms, as the certification form's category row leads to. */
    static void chooseFurniture() {
        TypeSelectActivity a = open(TypeSelectActivity.class, null);
        pick(a, "家居建材");
        pick(a, "家具");
        click(a, R.id.title_bar_right_tv);
    }

    public static class Events {
        int count;

        @Subscribe
        public void on(TypeSelectEvent e) {
            count++;
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void needsOneTopAndASecondLevelCategory() {
        loginAs("13800000005");
        Events events = new Events();
        EventBus.getDefault().register(events);
        TypeSelectActivity a = open(TypeSelectActivity.class, null);
        click(a, R.id.title_bar_right_tv);
        assertToast("请选择一个一级分类");
        pick(a, "家居建材");
        click(a, R.id.title_bar_right_tv);
        assertToast("请至少选择一个二级分类");
        // Neither rejected confirm posted the event, so it comes only with a valid choice.
        assertEquals(0, events.count);

        pick(a, "家具");
        layout(a);
        GridView grid = a.findViewById(R.id.type_select_gridview);
        assertTrue("三级分类 lies over the second-level cells",
                rowWithText(grid, "三级分类").getTop() >= rowWithText(grid, "家具").getBottom());
        click(a, R.id.title_bar_right_tv);
        assertTrue(a.isFinishing());
        assertEquals(1, events.count);
        List<List<TypeSelectBean>> chosen = (List<List<TypeSelectBean>>) DataHolder.getInstance()
                .retrieve(BeAExhibitorActivity.DEFAULT_TYPE_KEY);
        assertNotNull(chosen);
        // The stored value holds one list per level: index 0 is the first-level pick and index 1
        // the second-level picks.
        assertEquals("家居建材", chosen.get(0).get(0).getRecord().getName());
        assertEquals("家具", chosen.get(1).get(0).getRecord().getName());
        EventBus.getDefault().unregister(events);
    }
}
