/*
 * Taps through the home tabs and the Mine tab's avatar and compares the Umeng events recorded
 * after the tabs loaded with an exact list.
 */
package com.fennoria.zhanshang.start;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** Usage events: the home tabs and the Mine tab's avatar report their Umeng events. */
public class UsageEventsTest extends JobTest {

    @Test
    public void homeTabsAndMineAvatarReportTheirEvents() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.getSupportFragmentManager().findFragmentByTag("home").requireView().findViewById(R.id.homeTopTabDsl);
        // The home tab row is filled after its data arrives. The count of earlier events is taken
        // only once three tabs exist, so startup events are left out.
        waitUntil(() -> tabs.getChildCount() == 3);
        int before = MobclickAgent.recordedEvents().size();

        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        // Index 0 is tapped last, so event2 and event3 come from indices 1 and 2.
        tabs.getChildAt(0).performClick();   // the first industry reports nothing
        main.findViewById(R.id.main_tab_mine).performClick();
        TextView phone = main.findViewById(R.id.tv_user_phone);
        // The phone number shows that the Mine tab has loaded the account before the avatar is
        // tapped.
        waitUntil(() -> phone.getText().length() > 0);
        main.findViewById(R.id.iv_avatar).performClick();

        List<String> events = MobclickAgent.recordedEvents();
        // Only the slice after the earlier count is compared, so the order and number of these
        // events are checked exactly.
        assertEquals(Arrays.asList("event2", "event3", "event15"), events.subList(before, events.size()));
    }
}
