package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.bean.DynamicItem;
import com.fennoria.zhanshang.ui.msg.MsgFragment;
import com.yang.base.utils.system.SPUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the dynamics and magazine tests: the main screen's message tabs, lists and popups. */
abstract class DynmagTest extends JobTest {

    @Before
    public void loggedOut() throws Exception {
        SPUtil.clearAll();
        ShadowToast.reset();
    }

    /** Start -> MainActivity -> the message tab -> one of its tabs (MsgFragment.TAB_*). */
    static MainActivity openMsgTab(int tab) {
        MsgFragment msg = tab(R.id.main_tab_msg);
        msg.selectTab(tab);
        idle();
        return (MainActivity) msg.requireActivity();
    }

    /** The 行业 tab's list once its 4 rows are in and every load has answered; it lies below the chips (other tabs have lists with the same id). */
    static RecyclerView industryList(MainActivity main) {
        View tab = (View) view(main, R.id.frgDynamicClassRv).getParent();
        waitUntil(() -> tab.findViewById(R.id.mPullRefreshView) != null && count((RecyclerView) tab.findViewById(R.id.mPullRefreshView)) == 4);
        settle();
        return tab.findViewById(R.id.mPullRefreshView);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the activity's window (popups included), laid out. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity a, int id) {
        layout(a);
        return (T) a.getWindow().getDecorView().findViewById(id);
    }

    /** The last view with this id in the window: the popup shown latest. */
    @SuppressWarnings("unchecked")
    static <T extends View> T last(Activity a, int id) {
        View[] found = new View[1];
        walk(view(a, android.R.id.content).getRootView(), id, found);
        return (T) found[0];
    }

    private static void walk(View v, int id, View[] found) {
        if (v.getId() == id) found[0] = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no activity started", i);
        return i;
    }

    /** The server's dynamics as a caller with the current token sees them. */
    static List<DynamicItem> dynamics(Map<String, Object> filter) {
        Map<String, Object> map = new HashMap<>(filter);
        map.put("page", "1");
        map.put("limit", "50");
        return Api.getInstance().mService.dynamicList(map).blockingFirst().getData().getRecords();
    }

    static DynamicItem dynamic(int id) {
        for (DynamicItem d : dynamics(new HashMap<>())) {
            if (d.getId() == id) return d;
        }
        return null;
    }

    /** The row of the list that shows the dynamic with this content. */
    static View rowWith(RecyclerView rv, String content) {
        for (int i = 0; i < count(rv); i++) {
            View r = row(rv, i);
            if (text(r, R.id.dynamicContent).equals(content)) return r;
        }
        throw new AssertionError("no row " + content);
    }

    static ViewGroup root(Activity a) {
        return (ViewGroup) a.getWindow().getDecorView();
    }
}
