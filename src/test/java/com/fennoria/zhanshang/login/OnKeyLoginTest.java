/*
 * Covers one-key login through OneKeyLoginManager, whose phone number the tests set with
 * setPhoneNumber. With a number, opening OnKeyLoginActivity logs in with it and starts
 * MainActivity; with none, the user stays logged out and nothing starts until back is pressed.
 * Preferences are cleared before each test and the number reset after it, so no login leaks
 * between tests.
 */
package com.fennoria.zhanshang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.login.OnKeyLoginActivity;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.util.UserBiz;
import com.yang.base.utils.system.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** One-key login: the carrier's number signs in; without one the user stays on the page. */
public class OnKeyLoginTest extends JobTest {

    @Before
    public void loggedOut() {
        SPUtil.clearAll();
    }

    @After
    public void noNumber() {
        // Without this reset a later test opening OnKeyLoginActivity would still find the number
        // set.
        OneKeyLoginManager.setPhoneNumber(null);
    }

    @Test
    public void carrierNumberLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.onKeyLoginBtn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OnKeyLoginActivity.class.getName(), next.getComponent().getClassName());

        // Set before building, so the number is there when the activity starts.
        OneKeyLoginManager.setPhoneNumber("13700001111");
        OnKeyLoginActivity a = Robolectric.buildActivity(OnKeyLoginActivity.class, next).setup().get();
        waitUntil(UserBiz::loginStatus);
        assertEquals("13700001111", SPUtil.get("USER_PHONE", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNumberNothingSignsInAndBackLeadsToCodeLogin() {
        OnKeyLoginActivity a = Robolectric.buildActivity(OnKeyLoginActivity.class).setup().get();
        // The condition is always true; the call lets pending work run so the negative checks
        // below mean something.
        waitUntil(() -> true);
        assertFalse(UserBiz.loginStatus());
        assertNull(shadowOf(a).peekNextStartedActivity());

        // Back from this page leads to the SMS code login page.
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
