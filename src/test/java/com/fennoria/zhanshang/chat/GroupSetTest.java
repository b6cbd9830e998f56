/*
 * Covers the friend group editor: adding, renaming and deleting groups through GroupSetActivity's
 * popups, and the name rules held both by the input field and by the server. Each name popup uses
 * the same input and confirm views, which typeAndConfirm finds from the window's decor view.
 * Results are checked against the server's group list through groups(). An account starts with a
 * single default group at index 0, which the server refuses to rename.
 */
package com.fennoria.zhanshang.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.msg.GroupSetActivity;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.util.RequestBodyUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Manage friend groups; group names are required and at most 12 (CJK counts 2). */
public class GroupSetTest extends ChatTestBase {

    /**
     * Reads the groups from the server with the current token, blocking for the first answer.
     */
    private static GroupList groups() {
        Map<String, String> m = new HashMap<>();
        m.put("token", MyApp.getIns().token);
        return Api.getInstance().mService.groupList(m).blockingFirst().getData();
    }

    /**
     * The name popup is attached to the window, not to the activity's content, so its views are
     * found from the decor view once the popup has appeared.
     */
    private static void typeAndConfirm(GroupSetActivity a, String text) {
        View decor = a.getWindow().getDecorView();
        waitUntil(() -> decor.findViewById(R.id.popupInputEt) != null);
        ((EditText) decor.findViewById(R.id.popupInputEt)).setText(text);
        click(decor.findViewById(R.id.popupInputDetermine));
    }

    @Test
    public void addRenameAndDeleteAGroup() {
        chatLogin("13800000001");
        GroupSetActivity a = Robolectric.buildActivity(GroupSetActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.mPullRefreshView);
        // Only the default group exists at the start.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        click(a.findViewById(R.id.addGroupView));
        typeAndConfirm(a, "客户");
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        // Row 1 is the group just added; row 0 is the default group.
        click(rv.getChildAt(1).findViewById(R.id.editGroupView));
        typeAndConfirm(a, "大客户");
        waitUntil(() -> "修改分组成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the row text as well as the toast, since the list shows the new name only
        // after the server answers.
        waitUntil(() -> rv.getChildCount() == 2 && "大客户".equals(((TextView) rv.getChildAt(1).findViewById(R.id.groupName)).getText().toString()));
        assertEquals("大客户", groups().getRecords().get(1).getGroupName());
        click(rv.getChildAt(1).findViewById(R.id.deleteGroupView));
        // Deleting asks for confirmation in a second popup, confirmed through tv_confirm.
        click(a.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        waitUntil(() -> "删除分组成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, groups().getRecords().size());
    }

    @Test
    public void groupNameRules() throws Exception {
        chatLogin("13800000001");
        GroupSetActivity a = Robolectric.buildActivity(GroupSetActivity.class).setup().get();
        click(a.findViewById(R.id.addGroupView));
        View decor = a.getWindow().getDecorView();
        waitUntil(() -> decor.findViewById(R.id.popupInputEt) != null);
        EditText et = decor.findViewById(R.id.popupInputEt);
        et.setText("一二三四五六七八");
        // Each CJK character counts 2 against the limit of 12, so eight characters would count 16,
        // and the field keeps the first six (6 × 2 = 12).
        assertEquals("一二三四五六", et.getText().toString());
        // Typing over the whole full text replaces it.
        et.getText().replace(0, et.length(), "客户");
        assertEquals("客户", et.getText().toString());
        et.setText("");
        // An empty name is rejected on the device with a toast, checked without waiting for the
        // server.
        click(decor.findViewById(R.id.popupInputDetermine));
        assertEquals("请输入分组名", ShadowToast.getTextOfLatestToast());
        // The server holds the same rules.
        JSONObject tooLong = new JSONObject().put("groupName", "abcdefghijklm").put("token", MyApp.getIns().token);
        assertEquals("分组名不能超过12个字符",
                Api.getInstance().mService.addGroup(RequestBodyUtils.getRequestBody(tooLong)).blockingFirst().getMsg());
        // id 0 is the default group.
        JSONObject renameDefault = new JSONObject().put("groupName", "x").put("id", "0").put("token", MyApp.getIns().token);
        assertEquals("默认分组不能修改",
                Api.getInstance().mService.editGroup(RequestBodyUtils.getRequestBody(renameDefault)).blockingFirst().getMsg());
    }
}
