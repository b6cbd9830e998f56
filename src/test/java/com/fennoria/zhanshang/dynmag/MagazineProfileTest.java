/*
 * Robolectric tests that drive the magazine screens with the data the app loads: the publisher
 * profile reached from the Msg tab's magazine list, a video issue in the player screen, an article
 * screen, and screens opened with an id of 999 whose magazine fails to load. Each test builds its
 * activity either from the Intent the previous screen started or from a hand-built Intent with
 * "id", "mId" and "name" extras. It then polls until the asynchronous loads have filled titles and
 * lists, and only then asserts. The expected texts and row counts (two publishers, two rows per
 * list) are the fixture data these tests depend on.
 */
package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.msg.MagazinePlayerActivity;
import com.fennoria.zhanshang.ui.msg.MagazineShopsDetailActivity;
import com.fennoria.zhanshang.ui.msg.MagazineWordActivity;
import com.fennoria.zhanshang.ui.msg.MsgFragment;
import com.mx.oblenex.MXVideoStd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A publisher's profile, a magazine video, an article. */
public class MagazineProfileTest extends DynmagTest {

    /**
     * Reads a TextView's text by id. The cast throws ClassCastException if the id resolves to any
     * other kind of view.
     */
    private static String tv(android.app.Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    @Test
    public void profileWithIssuesArticlesVideosAndMore() {
        MainActivity main = openMsgTab(MsgFragment.TAB_MAGAZINE);
        RecyclerView rv = view(main, R.id.rvMagazine);
        // The publisher list fills asynchronously, so both rows must be present before row 0 is
        // touched.
        waitUntil(() -> count(rv) == 2);
        row(rv, 0).findViewById(R.id.llJieShao).performClick();
        // The profile is built from the Intent the row click started, so it loads with whatever
        // extras that click put in.
        MagazineShopsDetailActivity a = Robolectric.buildActivity(MagazineShopsDetailActivity.class, nextStarted(main)).setup().get();
        waitUntil(() -> "家居视界".equals(tv(a, R.id.tvMagazineTitle)));
        assertEquals("13800000001", tv(a, R.id.tvPhoneNum));
        RecyclerView top = view(a, R.id.recycler_view);
        waitUntil(() -> count(top) == 2);
        assertEquals("实木家具保养指南", text(row(top, 0), R.id.tv_name));

        view(a, R.id.rl_more).performClick();
        // A one-element array lets the lambda store the dialog it finds, because lambdas can only
        // capture effectively final locals.
        android.app.Dialog[] more = new android.app.Dialog[1];
        waitUntil(() -> {
            // Each poll rescans every shown dialog and keeps the last ShowMoreVidewWordsDialog
            // among them. Dialogs of any other type are ignored.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof com.fennoria.zhanshang.ui.mine.my.dialog.ShowMoreVidewWordsDialog) more[0] = d;
            }
            return more[0] != null;
        });
        assertEquals("往期文章", ((TextView) more[0].findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, count(more[0].findViewById(R.id.recycler_view)));
        // Closed, it no longer takes the page's load-more answers.
        more[0].findViewById(R.id.dialog_title_close).performClick();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(more[0]));

        view(a, R.id.ivCallPhone).performClick();
        // The call button starts an Intent whose data is a tel: URI built from the phone number
        // shown on tvPhoneNum.
        assertEquals("tel:13800000001", nextStarted(a).getData().toString());
    }

    @Test
    public void videoPlaysInTheMxPlayerAndTheMoreListEnds() {
        Intent i = new Intent(MyApp.getIns(), MagazinePlayerActivity.class)
                .putExtra("id", 1).putExtra("mId", 1).putExtra("name", "家居视界");
        MagazinePlayerActivity a = Robolectric.buildActivity(MagazinePlayerActivity.class, i).setup().get();
        waitUntil(() -> "家居展会现场直击".equals(tv(a, R.id.tv_title)));
        // The player screen puts an MXVideoStd as the first child of the rl_video container.
        assertTrue(((ViewGroup) view(a, R.id.rl_video)).getChildAt(0) instanceof MXVideoStd);
        RecyclerView top = view(a, R.id.recycler_view);
        waitUntil(() -> count(top) == 2);

        view(a, R.id.rl_click_more).performClick();
        RecyclerView all = view(a, R.id.recycler_view_all);
        waitUntil(() -> count(all) == 2);
        // onLoadMore is called directly with the refresh layout instead of being triggered by a
        // swipe. Called once both rows are in, it is expected to end with the end-of-list toast.
        a.onLoadMore(view(a, R.id.mPullRefreshLayout));
        waitToast("到底了！");
    }

    @Test
    public void screensWhoseMagazineFailedToLoadCanBeUsedAndLeft() {
        Intent i = new Intent(MyApp.getIns(), MagazinePlayerActivity.class)
                .putExtra("id", 999).putExtra("mId", 1).putExtra("name", "家居视界");
        // The fixture has no magazine with id 999, so both screens meet failed loads. The test has
        // no assertions: it passes as long as setup, teardown and the more button throw nothing.
        ActivityController<MagazinePlayerActivity> player = Robolectric.buildActivity(MagazinePlayerActivity.class, i).setup();
        // settle() runs between steps so that each failed request is handled before the next
        // lifecycle step or click.
        settle();
        player.pause().stop().destroy();
        // The detail screen reads its id from the extra spelled "periodicalkId", as written here.
        Intent p = new Intent(MyApp.getIns(), MagazineShopsDetailActivity.class).putExtra("periodicalkId", 999);
        MagazineShopsDetailActivity a = Robolectric.buildActivity(MagazineShopsDetailActivity.class, p).setup().get();
        settle();
        view(a, R.id.rl_more).performClick();
        settle();
    }

    @Test
    public void articleShowsItsTextAndTopList() {
        Intent i = new Intent(MyApp.getIns(), MagazineWordActivity.class)
                .putExtra("id", 1).putExtra("mId", 1).putExtra("name", "家居视界").putExtra("img", "");
        MagazineWordActivity a = Robolectric.buildActivity(MagazineWordActivity.class, i).setup().get();
        waitUntil(() -> "2024春季家居流行色".equals(tv(a, R.id.tv_title)));
        assertEquals("家居视界", tv(a, R.id.tv_name_word));
        RecyclerView top = view(a, R.id.recycler_view_wordinfo);
        // The list of other articles under the text is expected to hold two rows.
        waitUntil(() -> count(top) == 2);
    }
}
