/*
 * Checks MyFragment, the Mine tab. Its header fills in after login, its buttons start the right
 * activities or the dialer, and the referral entry shows only for some accounts. mine() waits
 * until the header shows a real user before anything is read or clicked. Started intents are taken
 * from Robolectric's shadow of the activity, in the order they were started.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;

import org.junit.Test;

/** The account summary on the Mine tab, customer service, the referral entry, and the settings button. */
public class MineTabTest extends JobTest {

    private static AppCompatActivity mine(MyFragment f) {
        AppCompatActivity a = (AppCompatActivity) f.requireActivity();
        // A name other than 未登录 plus a non-empty phone number means the profile has been applied
        // to the header. Either one alone may still show the logged-out state.
        until(a, () -> !"未登录".equals(text(f.getView(), R.id.tv_user_name)) && !text(f.getView(), R.id.tv_user_phone).isEmpty());
        return a;
    }

    @Test
    public void summaryShowsCountsAndTheButtonsOpenTheirScreens() {
        login("13800000001");
        MyFragment f = tab(R.id.main_tab_mine);
        AppCompatActivity a = mine(f);
        View v = f.getView();
        assertEquals("13800000001", text(v, R.id.tv_user_phone));
        // Account 13800000001 has 2 fans, follows 320 accounts, and has the referral entry hidden.
        assertEquals("2", text(v, R.id.tv_fans_count));
        assertEquals("320", text(v, R.id.tv_follow_count));
        assertEquals(View.GONE, v.findViewById(R.id.ivNeiTui).getVisibility());

        v.findViewById(R.id.bt_setting).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("com.fennoria.zhanshang.ui.mine.my.SettingActivity", settings.getComponent().getClassName());

        v.findViewById(R.id.bt_kf_dh).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // 设置 and 消息 are drawn whole; the two dynamics buttons read as the screens they open.
        Rect shown = new Rect();
        for (int id : new int[]{R.id.bt_setting, R.id.bt_msg}) {
            View b = v.findViewById(id);
            // getGlobalVisibleRect returns false for a button that is wholly hidden, and matching
            // sizes mean no part of it is clipped.
            assertTrue(b.getGlobalVisibleRect(shown) && shown.height() == b.getHeight() && shown.width() == b.getWidth());
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper has run
        for (String label : new String[]{"我的圈子", "圈子收藏"}) {
            // Each label opens a screen whose title bar repeats that label.
            tap(a, label);
            assertEquals(label, text(next(a).getWindow().getDecorView(), R.id.title_bar_title));
        }
    }

    @Test
    public void loggedOutShowsNotLoggedIn() {
        MyFragment f = tab(R.id.main_tab_mine);
        AppCompatActivity a = (AppCompatActivity) f.requireActivity();
        // Logged out, there is no profile to wait for, only the fragment's view.
        until(a, () -> f.getView() != null);
        assertEquals("未登录", text(f.getView(), R.id.tv_user_name));
    }

    @Test
    public void referralEntryOpensTheExtensionPage() {
        // Account 13800000003 is one for which the referral entry is visible.
        login("13800000003");
        MyFragment f = tab(R.id.main_tab_mine);
        AppCompatActivity a = mine(f);
        View entry = f.getView().findViewById(R.id.ivNeiTui);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        // The page address goes in the "URL" extra and carries this account's id and userid, both
        // 3.
        assertEquals("http://localhost:8765/files/share.html?id=3&userid=3", web.getStringExtra("URL"));
    }
}
