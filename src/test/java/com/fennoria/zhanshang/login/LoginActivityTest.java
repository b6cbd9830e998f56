/*
 * Tests LoginActivity against the test server: SMS login end to end, the input checks that block
 * requests, the agreement and privacy links, and the settings gear reached without an account.
 * click both clicks and drains the main looper, so toasts and started intents can be asserted
 * right away; waitUntil is used where a server reply has to arrive. Preferences are cleared before
 * each test so every test starts logged out.
 */
package com.fennoria.zhanshang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.HtmlActivity;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.login.WebDetailsActivity;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.my.SettingLoginActivity;
import com.fennoria.zhanshang.util.UserBiz;
import com.yang.base.utils.system.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and SMS code, its input checks, the agreement links, settings without login. */
public class LoginActivityTest extends JobTest {

    @Before
    public void loggedOut() {
        SPUtil.clearAll();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        // Running queued main-thread work lets synchronous results such as toasts be asserted
        // right after the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void logInWithSmsCodeOpensMain() {
        LoginActivity a = open();
        type(a, R.id.actLoginInputMobileNumberEt, "13912345678");
        click(a, R.id.actLoginSendCodeTv);
        waitUntil(() -> "验证码已发送，请您注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the test server for that phone, so no fixed code is needed.
        type(a, R.id.actLoginEnterVerificationCodeEt, server().lastCode("13912345678"));
        assertTrue(a.findViewById(R.id.actLoginBtn).isEnabled());
        ((CheckBox) a.findViewById(R.id.actRegisteredProtocol)).setChecked(true);
        click(a, R.id.actLoginBtn);

        // Success means the login status turns true, the phone is saved under USER_PHONE and the
        // app holds a non-empty token.
        waitUntil(UserBiz::loginStatus);
        assertEquals("13912345678", SPUtil.get("USER_PHONE", ""));
        assertNotEquals("", MyApp.getIns().token);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inputChecksStopTheRequests() {
        LoginActivity a = open();
        click(a, R.id.actLoginSendCodeTv);
        // An empty phone gives a toast and no request.
        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.actLoginInputMobileNumberEt, "1391234567");
        click(a, R.id.actLoginSendCodeTv);
        // Ten digits are rejected as malformed, and the server never saw a code request for that
        // number.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastCode("1391234567"));

        // The button wants a phone and a six-character code; the agreement box is checked on click.
        type(a, R.id.actLoginEnterVerificationCodeEt, "12345");
        // Five characters keep the button disabled; six enable it.
        assertFalse(a.findViewById(R.id.actLoginBtn).isEnabled());
        type(a, R.id.actLoginEnterVerificationCodeEt, "123456");
        assertTrue(a.findViewById(R.id.actLoginBtn).isEnabled());
        click(a, R.id.actLoginBtn);
        // With the agreement unchecked the click is stopped before any format check.
        assertEquals("请确认用户协议、隐私政策内容", ShadowToast.getTextOfLatestToast());

        // Blocked when the phone or the code is malformed.
        ((CheckBox) a.findViewById(R.id.actRegisteredProtocol)).setChecked(true);
        click(a, R.id.actLoginBtn);
        // The phone is still the ten-digit one, so the format check fails even with six
        // characters; the five-character code then fails too.
        assertEquals("请填写合理的手机号或验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.actLoginEnterVerificationCodeEt, "12345");
        click(a, R.id.actLoginBtn);
        assertEquals("请填写合理的手机号或验证码", ShadowToast.getTextOfLatestToast());

        // A code that was never sent is refused by the server and the user stays logged out.
        type(a, R.id.actLoginInputMobileNumberEt, "13912345678");
        type(a, R.id.actLoginEnterVerificationCodeEt, "123456");
        // Phone and code are well formed, but no code was requested for this phone, so the server
        // refuses and the user stays logged out.
        click(a, R.id.actLoginBtn);
        waitUntil(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserBiz.loginStatus());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity a = open();
        click(a, R.id.actAboutUsUserAgreementLl);
        // The agreement page is waited for, while the privacy link below is asserted directly
        // after its click.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pact = shadowOf(a).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), pact.getComponent().getClassName());
        assertEquals("用户服务协议", pact.getStringExtra("TITLE"));
        // The agreement opens HtmlActivity with a title and content; privacy opens
        // WebDetailsActivity with a URL.
        assertTrue(pact.getStringExtra("content").contains("用户服务协议"));

        click(a, R.id.policyPrivacy);
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app.example/other/privacy.html", privacy.getStringExtra("URL"));
    }

    @Test
    public void gearOpensSettingsWithoutAccountButtons() {
        LoginActivity a = open();
        click(a, R.id.bt_setting);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingLoginActivity.class.getName(), next.getComponent().getClassName());

        SettingLoginActivity s = Robolectric.buildActivity(SettingLoginActivity.class, next).setup().get();
        RecyclerView rv = s.findViewById(R.id.actSettingRv);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Layout makes the RecyclerView create the child views that getChildAt reads.
        layout(s);
        // Logged out, the list has two rows with 提示音 first, and both account buttons are hidden.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("提示音", ((TextView) rv.getChildAt(0).findViewById(R.id.actPetAddRvItemTitle)).getText().toString());
        assertEquals(android.view.View.GONE, s.findViewById(R.id.actSignOutBtn).getVisibility());
        assertEquals(android.view.View.GONE, s.findViewById(R.id.actUnregisterBtn).getVisibility());
    }
}
