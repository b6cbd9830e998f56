/*
 * Tests the company member list. The owner adds a member by phone, reorders members through the
 * sort endpoint and a refresh event, and deletes one after a confirm popup. A non-owner is refused
 * both actions and keeps the list. rowsAre waits until the rows show exactly the given names in
 * that order.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.event.MemberSortUpdateEvent;
import com.fennoria.zhanshang.ui.mine.my.ComapanyStaffActivity;
import com.yang.base.utils.eventbus.EventBusUtil;

import org.junit.Test;

/** The company owner adds members by phone, reorders and deletes them. */
public class StaffTest extends ExhibTest {

    private static ComapanyStaffActivity staff() {
        return (ComapanyStaffActivity) fromMine(R.id.buy_people_manager);
    }

    private static RecyclerView list(ComapanyStaffActivity a) {
        return a.findViewById(R.id.common_recycler_layout_recyclerview);
    }

    private static void rowsAre(ComapanyStaffActivity a, String... names) {
        RecyclerView rv = list(a);
        waitUntil(() -> {
            layout(a);
            // The count check comes first, so extra or missing rows fail at once. rowWithText
            // returns the first row holding the name, so comparing it with the child at index i
            // pins the order.
            if (rv.getChildCount() != names.length) return false;
            for (int i = 0; i < names.length; i++) {
                if (rowWithText(rv, names[i]) != rv.getChildAt(i)) return false;
            }
            return true;
        });
    }

    private static void add(ComapanyStaffActivity a, String phone) {
        click(a, R.id.title_bar_right_img);
        EditText input = a.findViewById(R.id.et_input);
        assertNotNull(input);
        input.setText(phone);
        click(a, R.id.tv_confirm);
    }

    @Test
    public void addReorderAndDeleteMembers() {
        loginAs("13800000001");
        ComapanyStaffActivity a = staff();
        rowsAre(a, "张伟", "赵强");

        // Ten digits, refused by the screen's format check.
        add(a, "1380000000");
        assertToast("手机号格式错误");
        add(a, "13800000005");
        waitToast("添加成功");
        rowsAre(a, "张伟", "赵强", "陈静");

        // 陈静 (id 5) takes rank 1 from 张伟 (id 1), as the rank popup sends it
        Api.getInstance().mService.changeSort(5, 1, 1).blockingFirst();
        // The sort was changed through the API directly, so this event is what makes the screen
        // reload. Afterwards 陈静 leads and 张伟 moves to the end.
        EventBusUtil.post(new MemberSortUpdateEvent());
        rowsAre(a, "陈静", "赵强", "张伟");

        // The second row is 赵强 at this point, so its removal leaves 陈静 then 张伟.
        list(a).getChildAt(1).findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> a.findViewById(R.id.tv_confirm) != null);
        click(a, R.id.tv_confirm);
        waitToast("删除成功");
        rowsAre(a, "陈静", "张伟");
    }

    @Test
    public void onlyTheOwnerManagesMembers() {
        loginAs("13800000004");
        ComapanyStaffActivity a = staff();
        rowsAre(a, "张伟", "赵强");
        list(a).getChildAt(0).findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> a.findViewById(R.id.tv_confirm) != null);
        click(a, R.id.tv_confirm);
        waitToast("只有企业创建者可以管理成员");
        add(a, "13800000005");
        waitToast("只有企业创建者可以管理成员");
        // The rejection leaves the list on screen.
        settle();
        assertNull(find(a.getWindow().getDecorView(), "加载失败，点击重试"));
        rowsAre(a, "张伟", "赵强");
        // The member count is read from the API, so the server, not only the screen, confirms that
        // nothing changed.
        assertEquals(2, Api.getInstance().mService.getMembers(10, 1, 1).blockingFirst().getData().getRecords().size());
    }
}
