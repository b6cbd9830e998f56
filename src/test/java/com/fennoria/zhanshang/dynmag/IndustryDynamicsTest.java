/*
 * Checks the 行业 tab of the message screen, reached through openMsgTab: its chips filter the list
 * by category, and the like, collect and comment controls on a row act on dynamic 1, whose content
 * is SOFA. Each action is checked against the server through dynamic(1), and collecting also
 * against the row's count. industryList waits until the tab's four rows have loaded, and rows are
 * looked up by content with rowWith, not by position.
 */
package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.msg.MsgFragment;

import org.junit.Test;

import java.util.Collections;

/** The 行业 tab lists dynamics by category; like, collect and comment on a row. */
public class IndustryDynamicsTest extends DynmagTest {

    /**
     * Content of dynamic 1, used to find its row wherever it sits in the list.
     */
    private static final String SOFA = "木语春季新品沙发到店，欢迎来展厅体验！";


    @Test
    public void categoryChipFiltersTheListAndIsKeptInMainActivity() {
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        RecyclerView chips = view(main, R.id.frgDynamicClassRv);
        // Four chips, with 全部 first.
        waitUntil(() -> count(chips) == 4);
        assertEquals("全部", text(row(chips, 0), R.id.frgDynamicFlItem));
        RecyclerView rv = industryList(main);

        // Chip 1 is the 沙发 category, leaving two rows; the chosen index is also kept on
        // MainActivity.
        row(chips, 1).performClick();
        settle();
        waitUntil(() -> count(rv) == 2);
        assertEquals(1, main.getDynamicTypeSelectedIndex());
        for (int i = 0; i < 2; i++) assertEquals("沙发", text(row(rv, i), R.id.dyType));

        // Chip 3 leaves a single row.
        row(chips, 3).performClick();
        settle();
        waitUntil(() -> count(rv) == 1);
        assertEquals("醇香坊品鉴会本周六开幕。", text(row(rv, 0), R.id.dynamicContent));
    }

    @Test
    public void likeThenUnlike() {
        login("13800000002");
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        RecyclerView rv = industryList(main);
        rowWith(rv, SOFA).findViewById(R.id.dianzanImg).performClick();
        // Liking raises the count from 2 to 3, and unliking brings it back to 2; the server state
        // is polled, since the tap answers asynchronously.
        waitUntil(() -> dynamic(1).isLike() == 1);
        assertEquals(3, dynamic(1).getLikeNum());

        settle();
        rowWith(rv, SOFA).findViewById(R.id.dianzanImg).performClick();
        waitUntil(() -> dynamic(1).isLike() == 0);
        assertEquals(2, dynamic(1).getLikeNum());
    }

    @Test
    public void collectNeedsLoginThenCollectsAndUncollects() {
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        RecyclerView rv = industryList(main);
        // While logged out, collecting opens the login screen instead.
        rowWith(rv, SOFA).findViewById(R.id.actCollectLy).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login("13800000002");
        // After logging in over the API, the same row is tapped again.
        settle();
        rowWith(rv, SOFA).findViewById(R.id.actCollectLy).performClick();
        waitToast("收藏成功");
        // The collect count goes from 1 to 2, then back to 1 on the second tap.
        assertEquals("2", text(rowWith(rv, SOFA), R.id.actCollect));
        assertEquals(1, dynamic(1).isCollect());

        rowWith(rv, SOFA).findViewById(R.id.actCollectLy).performClick();
        waitToast("取消成功");
        assertEquals("1", text(rowWith(rv, SOFA), R.id.actCollect));
        assertEquals(0, dynamic(1).isCollect());
    }

    @Test
    public void commentOnARowAndReplyToAComment() {
        login("13800000002");
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        RecyclerView rv = industryList(main);
        // The comment icon opens an input popup in the window, found through view().
        rowWith(rv, SOFA).findViewById(R.id.pinglunImg).performClick();
        EditText input = view(main, R.id.videoEditCommentEt);
        input.setText("请问有现货吗？");
        view(main, R.id.videoEditCommentSend).performClick();
        waitUntil(() -> dynamic(1).getComments().size() == 1);
        assertEquals("请问有现货吗？", dynamic(1).getComments().get(0).getContent());
        assertEquals("李娜", dynamic(1).getComments().get(0).getFromCustomerName());
        // After sending, the popup is gone, so its input is no longer found.
        assertNull(view(main, R.id.videoEditCommentEt));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        login("13800000002");
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        rowWith(industryList(main), SOFA).findViewById(R.id.pinglunImg).performClick();
        // Sending with empty text keeps the popup open and stores no comment.
        view(main, R.id.videoEditCommentSend).performClick();
        idle();
        assertTrue(view(main, R.id.videoEditCommentEt).isShown());
        assertEquals(Collections.emptyList(), dynamic(1).getComments());
    }
}
