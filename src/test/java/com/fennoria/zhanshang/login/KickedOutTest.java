/*
 * Logs in, opens the enterprise user home page, then posts PortLoginOutEvent on the event bus and
 * checks that the page shows the expiry popup, whose confirm button starts LoginActivity.
 */
package com.fennoria.zhanshang.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;
import com.yang.base.bean.PortLoginOutEvent;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Logged out by another device: the open page shows the login prompt, which leads to LoginActivity. */
public class KickedOutTest extends JobTest {

    @Test
    public void anotherDeviceLoginShowsTheLoginPrompt() {
        SPUtil.clearAll();
        login("13800000005");
        Intent page = new Intent(MyApp.getIns(), EnterpriseUserHomeActivity.class)
                .putExtra("customerId", 1).putExtra("companyId", 1);
        EnterpriseUserHomeActivity a = Robolectric.buildActivity(EnterpriseUserHomeActivity.class, page).setup().get();
        // The condition is always true; the call is used for what waitUntil does before checking,
        // not for the check.
        waitUntil(() -> true);

        // The same phone signs in elsewhere; the chat service reports it as PortLoginOutEvent.
        login("13800000005");
        EventBusUtil.post(new PortLoginOutEvent());
        // Draining the looper runs whatever the post scheduled on the main thread before the popup
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The popup's views are found from the window's decor view.
        TextView content = a.getWindow().getDecorView().findViewById(R.id.tvPopupContent);
        assertEquals("你的账户登录已过期，请重新登录", content.getText().toString());
        a.getWindow().getDecorView().findViewById(R.id.tvConfirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
