/*
 * Checks the two pages of FansAndAttentionActivity for account 13800000001: following a fan back
 * on the first page, then unfollowing on the second after a confirm. Pages are found through the
 * fragment manager by fragment class. Row buttons are read through the RecyclerView's view holders
 * by adapter position. Both helpers return live views that the waits below can poll.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.AttentionFragment;
import com.fennoria.zhanshang.ui.mine.my.FansAndAttentionActivity;
import com.fennoria.zhanshang.ui.mine.my.MyFansFragment;

import org.junit.Test;

/** My fans (follow back) and my follows (unfollow after a confirm). */
public class FansFollowTest extends JobTest {

    /**
     * Returns the view of the first attached fragment of class c. It is null while no such
     * fragment is attached, and also before that fragment has created its view, which is why
     * callers wait for a non-null result.
     */
    private static View page(FansAndAttentionActivity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Throws NullPointerException when row i has no bound view holder, so it is called only after
     * the list has reached its expected row count.
     */
    private static String button(View list, int i, int id) {
        RecyclerView rv = list.findViewById(R.id.mPullRefreshView);
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void followBackAFanThenUnfollowFromTheFollowTab() throws InterruptedException {
        login("13800000001");
        FansAndAttentionActivity a = start(FansAndAttentionActivity.class,
                new Intent().putExtra(FansAndAttentionActivity.TYPE, 0));
        until(a, () -> page(a, MyFansFragment.class) != null && count(page(a, MyFansFragment.class), R.id.mPullRefreshView) == 2);
        View fans = page(a, MyFansFragment.class);
        assertEquals("关注", button(fans, 0, R.id.actMineFansRvItemBtn));
        // The tap goes to the follow button inside row 0, not to the row itself.
        tapItem(a, fans, R.id.mPullRefreshView, 0, R.id.actMineFansRvItemBtn);
        until(a, () -> "已关注".equals(button(fans, 0, R.id.actMineFansRvItemBtn)));
        assertEquals("关注成功", toast());

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        until(a, () -> count(page(a, AttentionFragment.class), R.id.mPullRefreshView) == 2);
        View follows = page(a, AttentionFragment.class);
        Thread.sleep(600);   // past the double-tap guard, which reads the wall clock
        tapItem(a, follows, R.id.mPullRefreshView, 0, R.id.actMineFollowRvItemBtn);
        // Unfollowing asks first, and nothing changes until the dialog is confirmed.
        confirm(a);
        // The unfollowed account drops out of the list, taking it from 2 rows to 1.
        until(a, () -> count(follows, R.id.mPullRefreshView) == 1);
        assertEquals("取消关注成功", toast());
    }
}
