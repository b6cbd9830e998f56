/*
 * Tests a user's dynamic lists: the industry tab's menu into the collected, own and release
 * screens, and a collected list that drops a row once it is uncollected. They also cover deleting
 * from the own list after a confirm dialog, and the liked list, whose title scrolls it back to the
 * top. Likes and collects are set up through the API for the logged-in token before a screen is
 * built, so the screen's first load already holds those rows. Lists are read through list(), which
 * waits until the pull-refresh list holds the expected row count.
 */
package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.my.DynamicLikeActivity;
import com.fennoria.zhanshang.ui.mine.my.DynamicMsgActivity;
import com.fennoria.zhanshang.ui.mine.my.DynamicReleaseActivity;
import com.fennoria.zhanshang.ui.mine.my.MyDynamicMsgActivity;
import com.fennoria.zhanshang.ui.msg.MsgFragment;
import com.fennoria.zhanshang.util.RequestBodyUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Reach, my collected and my own dynamics with delete, dynamics I liked. */
public class MyDynamicsTest extends DynmagTest {

    private static void mark(String path, int id) throws Exception {
        // The body carries the dynamic id and the current token, so login must come first. Any
        // path other than "like" collects.
        JSONObject body = new JSONObject().put("id", id).put("token", MyApp.getIns().token);
        // blockingFirst makes the mark complete before the caller opens a screen that lists it.
        if (path.equals("like")) Api.getInstance().mService.likeDynamic(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        else Api.getInstance().mService.collectDynamic(RequestBodyUtils.getRequestBody(body)).blockingFirst();
    }

    /** The screen's list once every load has answered, with this many rows. */
    private static RecyclerView list(android.app.Activity a, int rows) {
        settle();
        // The list view may not exist yet, so it is null-checked before its rows are counted.
        waitUntil(() -> view(a, R.id.mPullRefreshView) != null && count(view(a, R.id.mPullRefreshView)) == rows);
        return view(a, R.id.mPullRefreshView);
    }

    /** The 行业 tab's menu: 我的收藏 / 我的发布 / 发布一条, each behind the login. */
    @Test
    public void industryMenuOpensCollectedOwnAndRelease() {
        login("13800000001");
        MainActivity main = openMsgTab(MsgFragment.TAB_INDUSTRY);
        // Menu rows 0 and 1 both open DynamicMsgActivity. They differ only in the isCollect extra:
        // true for row 0 and false for row 1.
        String[] targets = {DynamicMsgActivity.class.getName(), DynamicMsgActivity.class.getName(), DynamicReleaseActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            // The menu is reopened before each of the three row clicks.
            view(main, R.id.dynamicSelectDialog).performClick();
            idle();
            RecyclerView menu = view(main, R.id.popupSelectDynamicInfoRv);
            row(menu, i).performClick();
            Intent next = nextStarted(main);
            assertEquals(targets[i], next.getComponent().getClassName());
            if (i < 2) assertEquals(i == 0, next.getBooleanExtra("isCollect", false));
            // Row 1's started screen is built to check that it titles itself 我的发布.
            if (i == 1) assertEquals("我的发布", text(Robolectric.buildActivity(DynamicMsgActivity.class, next).setup().get().getWindow().getDecorView(), R.id.title_bar_title));
        }
    }

    @Test
    public void collectedListDropsAnUncollectedRow() throws Exception {
        login("13800000002");
        mark("collect", 1);
        mark("collect", 2);
        Intent i = new Intent(MyApp.getIns(), DynamicMsgActivity.class).putExtra("isCollect", true);
        DynamicMsgActivity a = Robolectric.buildActivity(DynamicMsgActivity.class, i).setup().get();
        RecyclerView rv = list(a, 2);
        assertEquals("我的收藏", ((android.widget.TextView) view(a, R.id.title_bar_title)).getText().toString());
        // Tapping the collect toggle on an already collected row uncollects it, and the list goes
        // from 2 rows to 1.
        row(rv, 0).findViewById(R.id.actCollectLy).performClick();
        waitToast("取消成功");
        waitUntil(() -> count(rv) == 1);
    }

    @Test
    public void ownListDeletesAfterConfirm() {
        login("13800000001");
        Intent i = new Intent(MyApp.getIns(), MyDynamicMsgActivity.class).putExtra("isCollect", false);
        MyDynamicMsgActivity a = Robolectric.buildActivity(MyDynamicMsgActivity.class, i).setup().get();
        RecyclerView rv = list(a, 2);
        View del = row(rv, 0).findViewById(R.id.delItemIv);
        assertEquals(View.VISIBLE, del.getVisibility());
        // In the own list, each row shows the delete button and hides the collect toggle.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.actCollectLy).getVisibility());
        del.performClick();
        // The confirm text is looked up from tv_content's root view and compared there.
        assertEquals("确定删除此动态吗？", text(view(a, R.id.tv_content).getRootView(), R.id.tv_content));
        view(a, R.id.tv_confirm).performClick();
        waitToast("删除成功");
        waitUntil(() -> count(rv) == 1);
        // Afterwards, the dynamics returned by the base helper for an empty filter number 3.
        assertEquals(3, dynamics(new java.util.HashMap<>()).size());
    }

    @Test
    public void likedListAndTitleScrollsToTop() throws Exception {
        login("13800000002");
        // Dynamics 3 and 2 are liked, in that order, before the screen loads.
        mark("like", 3);
        mark("like", 2);
        DynamicLikeActivity a = Robolectric.buildActivity(DynamicLikeActivity.class).setup().get();
        RecyclerView rv = list(a, 2);
        assertEquals("醇香坊品鉴会本周六开幕。", text(row(rv, 0), R.id.dynamicContent));
        // The list is moved off the top so that the title tap has something to undo.
        rv.scrollToPosition(1);
        view(a, R.id.top_title).performClick();
        idle();
        // After the title tap and an idle, the first visible row is row 0 again.
        assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
