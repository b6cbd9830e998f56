package com.fennoria.zhanshang.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.my.AttentionVideoFragment;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The video tab's "我关注的" lists whom I follow, opens their page and unfollows after a confirm. */
public class FollowingTabTest extends VideoTestSupport {

    /** Chooses the video tab's first title; the list of whom I follow. */
    private static RecyclerView following(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("video");
        tab.getView().findViewById(R.id.tv_toptitle1).performClick();
        Fragment list = tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttentionVideoFragment).findFirst().get();
        return list.getView().findViewById(R.id.mPullRefreshView);
    }

    /** Taps row 0's unfollow button (past the double-tap guard, which reads the wall clock) and answers its confirm. */
    private static void unfollow(MainActivity main, RecyclerView rows, int answer) throws InterruptedException {
        Thread.sleep(600);
        tapItem(main, rows, rows.getId(), 0, R.id.actMineFollowRvItemBtn);
        layout(main);
        // the newest popup over the screen (the update offer may lie beneath it)
        ViewGroup content = main.findViewById(android.R.id.content);
        View button = content.getChildAt(content.getChildCount() - 1).findViewById(answer);
        assertNotNull("no confirm", button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followedUserIsListedAndOpensTheirPage() {
        login("13800000001");
        MainActivity main = videoTab();
        RecyclerView rows = following(main);
        waitUntil(() -> count(rows) == 1);
        tapItem(main, rows, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseUserHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("customerId", 0));
        // Back on the list title the category row shows again.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("video");
        tab.getView().findViewById(R.id.tv_toptitle2).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tabLy).getVisibility());
    }

    @Test
    public void unfollowOnlyAfterTheConfirm() throws InterruptedException {
        login("13800000001");
        MainActivity main = videoTab();
        RecyclerView rows = following(main);
        waitUntil(() -> count(rows) == 1);

        unfollow(main, rows, R.id.tv_cancel);
        settle();
        assertEquals(1, count(rows));
        assertEquals(1, video(3).isFollow());

        unfollow(main, rows, R.id.tv_confirm);
        waitUntil(() -> count(rows) == 0);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, video(3).isFollow());
    }
}
