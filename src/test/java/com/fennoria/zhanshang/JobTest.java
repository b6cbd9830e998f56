package com.fennoria.zhanshang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.util.UserBiz;
import com.yang.base.bean.BaseBean;
import com.yang.base.utils.system.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the app runs under Robolectric and talks to the server stand-in, started
 * once on the port that the app's api_base_url names and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    private static StubServer server;

    @Before
    public void startServer() throws InterruptedException {
        // Another build on this machine may hold the port for a while: wait for it.
        for (int tries = 0; server == null; tries++) {
            try {
                server = StubServer.start(8765);
            } catch (RuntimeException busy) {
                if (tries == 300) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
        server.reset();
        // SPUtil keeps the first test's preferences in a static field: start each test empty.
        SPUtil.clearAll();
    }

    /**
     * SPUtil keeps the first application's preferences in a static field; each test has an
     * application of its own, so the next one must open its own preferences. The same holds for
     * the default event bus.
     */
    @After
    public void forgetPreferences() throws ReflectiveOperationException {
        Field preferences = SPUtil.class.getDeclaredField("mSP");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // Screens of this test that stay subscribed must not receive the next test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static StubServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds: answers come back from the io threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server has had no request for 300 ms: every answer is shown. */
    protected static void settle() {
        int seen;
        do {
            seen = server.answered();
            long end = System.currentTimeMillis() + 300;
            waitUntil(() -> System.currentTimeMillis() >= end);
        } while (seen != server.answered());
    }

    /** Logs in with an SMS code through the app's Api and keeps the session as the app does. */
    protected static LoginBean login(String phone) {
        Api.getInstance().mService.sendMsg(phone).blockingFirst();
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone).put("code", server.lastCode(phone)).put("loginType", "0");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        BaseBean<LoginBean> answer = Api.getInstance().mService.login(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        UserBiz.loginSuc(MyApp.getIns(), answer.getData());
        return answer.getData();
    }
}
