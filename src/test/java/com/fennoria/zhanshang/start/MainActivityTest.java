/*
 * Drives MainActivity under Robolectric through its tabs, the events that switch them from other
 * screens, the version check, the unread badge and the magazine form in the messages tab. The
 * helper start builds the activity with a gotoId extra. The helpers tab and shown look fragments
 * up by tag and test their state, and popup finds the confirm popup among the content view's
 * children. The logged-in tests call login before start. Each test starts its own activity.
 */
package com.fennoria.zhanshang.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.MainMessageEvent;
import com.fennoria.zhanshang.event.SendPointChatEvent;
import com.fennoria.zhanshang.event.SendPointMsgEvent;
import com.fennoria.zhanshang.event.SendPointVideoEvent;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.msg.MsgFragment;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.yang.base.utils.eventbus.EventBusUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: its tabs, the update check, the badges and the magazine application. */
public class MainActivityTest extends JobTest {

    /**
     * setup runs the whole lifecycle up to visible, so the gotoId extra has been read when this
     * returns; the controller is returned so that a test can deliver newIntent later.
     */
    static ActivityController<MainActivity> start(int gotoId) {
        Intent intent = new Intent(MyApp.getIns(), MainActivity.class).putExtra("gotoId", gotoId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Null when that tab was never selected, as the null home tab after start(3) shows.
     */
    static Fragment tab(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** ButterKnife's click listeners take the next click only after the main looper has run. */
    static void click(View v) {
        v.performClick();
        waitUntil(() -> true);
    }

    /**
     * A switched-away tab keeps its fragment hidden rather than removed, so isAdded alone would
     * count it as shown.
     */
    static boolean shown(Fragment f) {
        return f != null && f.isAdded() && !f.isHidden();
    }

    /**
     * Scans only the direct children of android.R.id.content and returns the first
     * ConfirmPopupView, or null when none is attached.
     */
    static ConfirmPopupView popup(MainActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ConfirmPopupView) return (ConfirmPopupView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void gotoIdSelectsTheTabAlsoOnANewIntent() {
        // gotoId 3 opens the mine tab directly, so home is never created.
        ActivityController<MainActivity> c = start(3);
        MainActivity main = c.get();
        assertEquals(3, main.getCurrentTab());
        assertTrue(shown(tab(main, "mine")));
        assertNull(tab(main, "home"));

        // A second intent to the running activity must switch the tab too, not only the first
        // launch.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("gotoId", 2));
        assertEquals(2, main.getCurrentTab());
        assertTrue(shown(tab(main, "msg")));
        // Switching hides the previous tab's fragment instead of removing it.
        assertTrue(tab(main, "mine").isHidden());

        // The tab order seen here is home 0, msg 2 and mine 3; a tap on the home item brings the
        // index back to 0.
        main.findViewById(R.id.main_tab_home).performClick();
        assertEquals(0, main.getCurrentTab());
    }

    @Test
    public void eventsFromElsewhereSwitchTabs() {
        MainActivity main = start(0).get();
        // The video event moves to tab 1, the msg event to tab 2 on its industry sub-tab, and the
        // chat event changes only the msg sub-tab.
        EventBusUtil.post(new SendPointVideoEvent(true));
        assertEquals(1, main.getCurrentTab());
        EventBusUtil.post(new SendPointMsgEvent(true));
        assertEquals(2, main.getCurrentTab());
        MsgFragment msg = (MsgFragment) tab(main, "msg");
        assertEquals(MsgFragment.TAB_INDUSTRY, msg.getCurrentTab());
        EventBusUtil.post(new SendPointChatEvent(true));
        assertEquals(MsgFragment.TAB_CHAT, msg.getCurrentTab());
        // The event built with 0 returns the activity to tab 0.
        EventBusUtil.post(new MainMessageEvent(0, true));
        assertEquals(0, main.getCurrentTab());
    }

    @Test
    public void updateDialogOnlyForANewerVersion() {
        // The server offers 1.2.2; this build is 1.2.1.
        MainActivity main = start(0).get();
        // The version check answers asynchronously, so the test waits for the popup to be attached
        // before it checks that the popup is showing.
        waitUntil(() -> popup(main) != null);
        assertTrue(popup(main).isShow());

        // The app's package info is changed in place, so the next activity reads versionName
        // 1.2.2, which equals the server's offer.
        PackageInfo info = shadowOf(MyApp.getIns().getPackageManager()).getInternalMutablePackageInfo(MyApp.getIns().getPackageName());
        info.versionName = "1.2.2";
        // A fresh activity is needed because the check runs on start; the first one stays alive
        // but is not looked at again.
        ActivityController<MainActivity> current = start(0);
        // The answer has come back once the request's loading dialog is closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waiting for the loading dialog to close keeps the null check from running before the
        // answer could arrive; with 1.2.2 against 1.2.2, no popup may appear.
        waitUntil(() -> !loading.isShowing());
        assertNull(popup(current.get()));
    }

    @Test
    public void unreadBadgeOnlyWhenLoggedIn() {
        MainActivity anonymous = start(0).get();
        // Without a login the badge stays GONE.
        assertEquals(View.GONE, anonymous.findViewById(R.id.main_tv_msg_count).getVisibility());

        login("13800000001");
        MainActivity main = start(0).get();
        TextView badge = main.findViewById(R.id.main_tv_msg_count);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The expected number comes from a blocking customerMsgCount call on the test thread, so
        // the badge is compared with what the server reports and not with a fixed number.
        int unread = com.fennoria.zhanshang.api.Api.getInstance().mService.customerMsgCount().blockingFirst().getData().getTotalMsg();
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }

    @Test
    public void magazineApplicationFromTheMessagesTab() {
        login("13800000001");
        MainActivity main = start(2).get();
        // The magazine views live inside the msg fragment's view, so the lookups go through its
        // root.
        View root = tab(main, "msg").requireView();
        root.findViewById(R.id.tvMagazine).performClick();
        View join = root.findViewById(R.id.iv_msg_join);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        View form = root.findViewById(R.id.ll_get_msg);
        assertEquals(View.VISIBLE, form.getVisibility());

        ((EditText) root.findViewById(R.id.ed_qiye_name)).setText("木语家居有限公司");
        ((EditText) root.findViewById(R.id.ed_msg_name)).setText("木语家居月刊");
        ((EditText) root.findViewById(R.id.ed_name)).setText("张伟");
        ((EditText) root.findViewById(R.id.ed_phone)).setText("1380000");
        // A 7-digit phone number is rejected with the toast below.
        click(root.findViewById(R.id.btn_apply));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.ed_phone)).setText("13800000001");
        click(root.findViewById(R.id.btn_apply));
        // The success toast comes after the request; by then the form is hidden.
        waitUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.getVisibility());

        // The same magazine again while the first application is open: the server refuses.
        join.performClick();
        ((EditText) root.findViewById(R.id.ed_qiye_name)).setText("木语家居有限公司");
        ((EditText) root.findViewById(R.id.ed_msg_name)).setText("木语家居月刊");
        ((EditText) root.findViewById(R.id.ed_name)).setText("张伟");
        ((EditText) root.findViewById(R.id.ed_phone)).setText("13800000001");
        click(root.findViewById(R.id.btn_apply));
        waitUntil(() -> "该杂志的入驻申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // A refused application keeps the form visible.
        assertEquals(View.VISIBLE, form.getVisibility());

        // btn_back closes the form without sending it.
        click(root.findViewById(R.id.btn_back));
        assertFalse(form.getVisibility() == View.VISIBLE);
    }
}
