/*
 * Redeems codes on GiftCodeActivity as different logged-in users and reads each outcome from a
 * toast or the confirm popup. redeem types the code, requires the button to be enabled, resets
 * toasts so the following wait sees only the new one, clicks, and drains the main looper. A code
 * refused to a user without certification stays usable for a certified one, and a code already
 * redeemed is refused. Preferences are cleared before each test so no login carries over.
 */
package com.fennoria.zhanshang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.GiftCodeActivity;
import com.fennoria.zhanshang.widget.VerificationCodeView;
import com.yang.base.utils.system.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Redeem a digital code: certified company, no company, and a code already used. */
public class GiftCodeTest extends JobTest {

    @Before
    public void loggedOut() {
        SPUtil.clearAll();
    }

    private static EditText input(GiftCodeActivity a) {
        VerificationCodeView v = a.findViewById(R.id.verification_code_view);
        // The code view's EditText is its second child; typing into it is what enables the submit
        // button.
        return (EditText) v.getChildAt(1);
    }

    private static void redeem(GiftCodeActivity a, String code) {
        input(a).setText(code);
        assertTrue(a.findViewById(R.id.act_login_btn).isEnabled());
        // Without the reset, waitUntil could be satisfied by the toast of the previous redemption.
        ShadowToast.reset();
        a.findViewById(R.id.act_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void certifiedCompanyRedeemsOnceThenTheCodeIsRefused() {
        login("13800000001");
        GiftCodeActivity a = Robolectric.buildActivity(GiftCodeActivity.class).setup().get();
        redeem(a, "ZS8888");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // A successful redemption empties the field.
        assertEquals("", input(a).getText().toString());

        redeem(a, "ZS8888");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该数字码已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("", input(a).getText().toString());
        // A refused code empties the field too, so the button falls back to disabled.
        assertFalse(a.findViewById(R.id.act_login_btn).isEnabled());
    }

    @Test
    public void withoutCertifiedCompanyAsksForCertification() {
        login("13800000005");
        GiftCodeActivity a = Robolectric.buildActivity(GiftCodeActivity.class).setup().get();
        redeem(a, "ZS6666");
        // This case ends in the confirm popup, not a toast, so the wait is on the popup's confirm
        // button.
        waitUntil(() -> a.getWindow().getDecorView().findViewById(R.id.tv_confirm) != null);
        assertEquals("请先完成企业认证！", ((TextView) a.getWindow().getDecorView().findViewById(R.id.tv_content)).getText().toString());
        a.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        // Confirming the popup starts the exhibitor form.
        assertEquals("com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The code was not used up: once certified elsewhere it still counts.
        login("13800000001");
        GiftCodeActivity b = Robolectric.buildActivity(GiftCodeActivity.class).setup().get();
        redeem(b, "ZS6666");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }
}
