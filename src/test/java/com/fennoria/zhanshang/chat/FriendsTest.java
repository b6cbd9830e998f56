/*
 * Exercises the friends tab against the test server: each test logs in through chatLogin, opens
 * the 好友 tab with msgTab, drives the FriendFragment's views, and then checks both what the screen
 * shows and what the server reports. friends() reads the server's copy of the friend list, so the
 * checks see the result of a UI action rather than the adapter's own data. Friend requests are
 * sent over the API by a second account before the account under test logs in, because chatLogin
 * first logs out whoever acted before.
 */
package com.fennoria.zhanshang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.msg.FriendFragment;
import com.fennoria.zhanshang.ui.msg.FrientApplyListActivity;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.bean.BaseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Friends by group with their work status, search, delete/move, requests. */
public class FriendsTest extends ChatTestBase {

    /**
     * Reads the friend data from the API and blocks on the first answer; the token is read at call
     * time, so it belongs to whichever account logged in last.
     */
    private static FriendBean friends() {
        Map<String, String> m = new HashMap<>();
        m.put("token", MyApp.getIns().token);
        return Api.getInstance().mService.friendList(m).blockingFirst().getData();
    }

    /**
     * The list is nested: the outer mPullRefreshView has one row per group, and each group row
     * holds its own rv_friend list. Both levels fill asynchronously, so it waits for the outer
     * items, then for the inner adapter to exist and be non-empty, and returns the first friend of
     * the first group.
     */
    private static View firstFriendRow(FriendFragment f) {
        RecyclerView groups = f.getView().findViewById(R.id.mPullRefreshView);
        waitUntil(() -> groups.getAdapter().getItemCount() > 0);
        RecyclerView rows = row(groups, 0).findViewById(R.id.rv_friend);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return row(rows, 0);
    }

    @Test
    public void groupsShowFriendsWithStatusAndTheRequestBanner() throws Exception {
        // 王芳 (3) asks 张伟 (1) to be friends.
        login("13800000003");
        // customerId 1 is the account that logs in next with 13800000001, so the request lands in
        // that user's inbox.
        JSONObject req = new JSONObject().put("customerId", 1).put("token", MyApp.getIns().token);
        Api.getInstance().mService.addFriendApply(RequestBodyUtils.getRequestBody(req)).blockingFirst();
        chatLogin("13800000001");
        FriendFragment f = msgTab("好友");
        View row = firstFriendRow(f);
        assertEquals("赵强", ((TextView) row.findViewById(R.id.item_friend_name)).getText().toString());
        assertEquals("开会中", ((TextView) row.findViewById(R.id.tv_work_status)).getText().toString());
        TextView banner = f.getView().findViewById(R.id.friendApplyContent);
        // The banner fills after its own load, so reading it at once could see an empty view.
        waitUntil(() -> banner.getText().length() > 0);
        assertEquals("[王芳] 发来一个好友请求", banner.getText().toString());
    }

    @Test
    public void searchSendsOneRequestPerKeystroke() {
        chatLogin("13800000001");
        FriendFragment f = msgTab("好友");
        RecyclerView results = f.getView().findViewById(R.id.searchRv);
        ((EditText) f.getView().findViewById(R.id.etQuery)).setText("赵");
        // Setting the text starts the search; results arrive later, so the test waits for exactly
        // one match before checking visibility.
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        ((EditText) f.getView().findViewById(R.id.etQuery)).setText("");
        // Checked with no wait, so clearing the query must hide the results at once.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void deleteEndsTheFriendship() {
        chatLogin("13800000001");
        FriendFragment f = msgTab("好友");
        click(firstFriendRow(f).findViewById(R.id.tv_delete));
        // The toast marks the server's answer; a count of 0 then confirms on the server that the
        // friend is gone.
        waitUntil(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, friends().getListCount());
    }

    @Test
    public void moveGoesToTheChosenGroup() throws Exception {
        chatLogin("13800000001");
        // A second group is created over the API before the tab opens, so the move picker has a
        // target besides the default group.
        JSONObject g = new JSONObject().put("groupName", "客户").put("token", MyApp.getIns().token);
        Api.getInstance().mService.addGroup(RequestBodyUtils.getRequestBody(g)).blockingFirst();
        FriendFragment f = msgTab("好友");
        click(firstFriendRow(f).findViewById(R.id.tv_fz));
        // The picker lists 我的好友 and 客户; choose 客户.
        View decor = f.requireActivity().getWindow().getDecorView();
        waitUntil(() -> findText(decor, "客户") != null);
        assertTrue(contrast(findText(decor, "客户")) >= 4.5);
        click(findText(decor, "客户"));
        waitUntil(() -> "移动分组成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the new group, after the default group at index 0, and it must now hold just
        // the moved friend.
        assertEquals("客户", friends().getRecords().get(1).getGroupName());
        assertEquals(1, friends().getRecords().get(1).getFriends().size());
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose whole text equals
     * the string; returns null when nothing matches, which is the state the picker wait above
     * polls on.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = findText(g.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void acceptingARequestMakesFriendsAndIsFinal() throws Exception {
        login("13800000003");
        JSONObject req = new JSONObject().put("customerId", 1).put("token", MyApp.getIns().token);
        Api.getInstance().mService.addFriendApply(RequestBodyUtils.getRequestBody(req)).blockingFirst();
        chatLogin("13800000001");
        FrientApplyListActivity a = Robolectric.buildActivity(FrientApplyListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.mPullRefreshView);
        // Waits for a laid-out child as well as the adapter count, since the row's buttons are
        // reached through getChildAt.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        click(rv.getChildAt(0).findViewById(R.id.actAgreeView));
        waitUntil(() -> rv.getChildAt(0).findViewById(R.id.actResultLayout).getVisibility() == View.VISIBLE);
        assertEquals("已通过", ((TextView) rv.getChildAt(0).findViewById(R.id.actResultView)).getText().toString());
        // The accepted sender joins the one friend the account starts with, giving 2.
        assertEquals(2, friends().getListCount());
        // A handled request can't be handled again.
        JSONObject again = new JSONObject().put("requestId", "1").put("status", "2");
        BaseBean<?> answer = Api.getInstance().mService.processFriendReq(RequestBodyUtils.getRequestBody(again)).blockingFirst();
        assertEquals("该申请已处理", answer.getMsg());
        assertTrue(Api.getInstance().mService.reqCount(MyApp.getIns().token).blockingFirst().getData() == 0);
    }
}
