/*
 * Exercises JifenInfoActivity and the points API for account 13800000004, which starts at 0
 * points. Sign-in and task claims are checked on screen and then against the server, whose
 * messages (今日已签到, 任务未完成 and so on) state each rule. The reminder path is followed by hand: the
 * toggle saves isNotify and schedules an alarm, MyNotifyReceiver starts MyNewIntentService, and
 * the service posts a notification only while isNotify is on. Listener records the event that the
 * go-do-it button posts on the default EventBus.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.SendPointMsgEvent;
import com.fennoria.zhanshang.ui.mine.JifenInfoActivity;
import com.fennoria.zhanshang.ui.mine.my.MyNewIntentService;
import com.fennoria.zhanshang.ui.mine.my.MyNotifyReceiver;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.utils.system.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The points centre (sign-in, claiming, go-do-it, the reminder) and points earned by chatting. */
public class PointsCentreTest extends JobTest {

    private static JifenInfoActivity open() {
        JifenInfoActivity a = (JifenInfoActivity) fromMine(R.id.bt_jifen_info);
        // Both a 0 balance and a clickable sign-in button are needed, so clicks only start once
        // the screen has applied the loaded points.
        until(a, () -> "0".equals(text(a.getWindow().getDecorView(), R.id.tv_fen)) && a.findViewById(R.id.btn_qiandao).hasOnClickListeners());
        return a;
    }

    private static String fen(JifenInfoActivity a) {
        return text(a.getWindow().getDecorView(), R.id.tv_fen);
    }

    /**
     * Claims the reward of a task type and returns the server's message. The types used here are 5
     * to 8, and 1, which the server rejects as a wrong type.
     */
    private static String claim(int type) {
        return Api.getInstance().mService.point(MyApp.getIns().token, type).blockingFirst().getMsg();
    }

    @Test
    public void signInOnceThenClaimTheChatTask() {
        login("13800000004");
        JifenInfoActivity a = open();
        click(a, a.findViewById(R.id.btn_qiandao));
        // Signing in adds 5 points: 0 becomes 5.
        until(a, () -> "5".equals(fen(a)));
        assertEquals("今日已签到", Api.getInstance().mService.check(MyApp.getIns().token).blockingFirst().getMsg());

        Api.getInstance().mService.complete(MyApp.getIns().token, 6).blockingFirst();   // a chat message sent
        // A fresh instance started with the same intent loads the task state after the completion
        // recorded above.
        JifenInfoActivity b = start(JifenInfoActivity.class, a.getIntent());
        until(b, () -> "领取".equals(text(b.getWindow().getDecorView(), R.id.tv_chat)));
        click(b, b.findViewById(R.id.tv_chat));
        // Claiming adds 5 more points, so 5 becomes 10, and the button turns to 已领取.
        until(b, () -> "10".equals(fen(b)) && "已领取".equals(text(b.getWindow().getDecorView(), R.id.tv_chat)));
        // Claiming type 7 after the screen's claim returns 今日已领取.
        assertEquals("今日已领取", claim(7));
    }

    @Test
    public void collectionNeedsTwoAndThumbsUpThreeADay() throws Exception {
        login("13800000004");
        // Before any collecting, type 5 is not yet done.
        assertEquals("任务未完成", claim(5));
        for (int id = 1; id <= 2; id++) {
            JSONObject body = new JSONObject().put("id", id);
            Api.getInstance().mService.collectDynamic(RequestBodyUtils.getRequestBody(body)).blockingFirst();
            Api.getInstance().mService.likeDynamic(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        }
        // Collecting dynamics 1 and 2 makes two collections, which completes type 5.
        assertEquals("领取成功", claim(5));
        // Only two likes were given, short of the three the test name sets for thumbs-up, so types
        // 6 and 8 stay unfinished.
        assertEquals("任务未完成", claim(6));
        assertEquals("任务未完成", claim(8));
        assertEquals("任务类型错误", claim(1));
    }

    public static class Listener {
        SendPointMsgEvent got;

        @Subscribe
        public void on(SendPointMsgEvent e) {
            got = e;
        }
    }

    @Test
    public void goDoItPostsTheTaskEventAndTheReminderNotifies() {
        login("13800000004");
        JifenInfoActivity a = open();
        Listener l = new Listener();
        EventBus.getDefault().register(l);
        try {
            click(a, a.findViewById(R.id.tv_msg));
        } finally {
            // Unregistering in finally keeps this listener off the default bus even if the click
            // throws.
            EventBus.getDefault().unregister(l);
        }
        assertNotNull(l.got);
        // The button posts an event marked as a publish task and closes the points centre.
        assertTrue(l.got.isPublish());
        assertTrue(a.isFinishing());

        // The closed screen cannot be reused, so a new one is opened for the reminder.
        JifenInfoActivity b = open();
        click(b, b.findViewById(R.id.iv_notify));
        assertEquals(true, SPUtil.get("isNotify", false));
        Application app = ApplicationProvider.getApplicationContext();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());

        // The receiver is called directly with an empty intent instead of waiting for the alarm to
        // fire.
        new MyNotifyReceiver().onReceive(app, new Intent());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyNewIntentService.class.getName(), service.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs the service's work once. The second run
        // below uses start id 2.
        Robolectric.buildService(MyNewIntentService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("签到提醒", shadowOf(n).getContentTitle().toString());

        // Turned off, the alarm still fires but nothing is posted.
        click(b, b.findViewById(R.id.iv_notify));
        // Clearing the earlier notification means any notification found afterwards could only
        // come from this run.
        nm.cancelAll();
        new MyNotifyReceiver().onReceive(app, new Intent());
        Robolectric.buildService(MyNewIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
