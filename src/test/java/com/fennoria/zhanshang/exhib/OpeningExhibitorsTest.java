/*
 * Tests opening and renewing the exhibitor membership. Renewing, and opening from the Mine tab,
 * both hand an order to the banner pay screen with day, amount and order id. An uncertified
 * account is stopped by a toast, and a free invite code opens the membership at once, returns to
 * the main screen and sets the expiry on the server. The opening helper launches the screen
 * directly with a chosen reNewType and empty ids.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.my.BuyBannerActivity;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;
import com.fennoria.zhanshang.ui.mine.my.OpeningExhibitorsActivity;

import org.junit.Test;

/** Open or renew the membership; an order to pay, or an invite code that covers it. */
public class OpeningExhibitorsTest extends ExhibTest {

    static OpeningExhibitorsActivity opening(int reNewType) {
        Bundle b = new Bundle();
        b.putInt("reNewType", reNewType);
        b.putString("exhibitorId", "");
        b.putString("slideshowId", "");
        return open(OpeningExhibitorsActivity.class, b);
    }

    @Test
    public void renewalMakesAnOrderToPay() {
        loginAs("13800000006");
        OpeningExhibitorsActivity a = opening(OpeningExhibitorsActivity.XUFEI);
        assertEquals("立即续费", text(a, R.id.tv_open));
        click(a, R.id.tv_open);
        Intent pay = started();
        assertEquals(BuyBannerActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("30", pay.getStringExtra("day"));
        // startsWith accepts the amount however its decimals are formatted, for example 588 or
        // 588.0.
        assertTrue(pay.getStringExtra("amount").startsWith("588"));
        assertTrue(pay.getIntExtra("orderId", 0) > 0);
    }

    @Test
    public void aCertifiedCompanyWithoutMembershipOpensOneFromMine() {
        // Plain login rather than loginAs, so storing the profile values is left to the Mine tab
        // this test goes through.
        login("13800000006");
        MyFragment f = mineTab("企业账户");
        Activity mine = f.requireActivity();
        click(mine, mine.findViewById(R.id.bt_buy));
        Intent open = started();
        assertEquals(OpeningExhibitorsActivity.NEWER, open.getIntExtra("reNewType", 0));
        // The intent the Mine tab started is launched for real, so the screen gets exactly the
        // extras Mine supplied.
        OpeningExhibitorsActivity a = start(OpeningExhibitorsActivity.class, open);
        waitUntil(() -> text(a, R.id.isOpenExt).equals("未开通会员权益"));
        click(a, R.id.tv_open);
        Intent pay = started();
        assertEquals(BuyBannerActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("amount").startsWith("588"));
    }

    @Test
    public void certificationIsRequired() {
        loginAs("13800000005");
        OpeningExhibitorsActivity a = opening(OpeningExhibitorsActivity.NEWER);
        click(a, R.id.tv_open);
        assertToast("请先进行企业认证！");
    }

    @Test
    public void aFreeInviteCodeOpensAtOnce() {
        loginAs("13800000001");
        OpeningExhibitorsActivity a = opening(OpeningExhibitorsActivity.NEWER);
        click(a, R.id.tv_ty_zs);
        ((EditText) a.findViewById(R.id.inviteCodeTv)).setText("NOPE");
        click(a, R.id.popupInputDetermine);
        waitToast("邀请码无效");

        click(a, R.id.tv_ty_zs);
        ((EditText) a.findViewById(R.id.inviteCodeTv)).setText("FREE30");
        click(a, R.id.popupInputDetermine);
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("gotoId", 0));
        assertToast("开通成功！");
        // The profile is read straight from the API, so the expiry checked is the server's, not
        // anything the screen shows.
        String expire = Api.getInstance().mService.myProfile(com.fennoria.zhanshang.app.MyApp.getIns().token)
                .blockingFirst().getData().getExpireTime();
        assertEquals("2100-01-30 23:59:59", expire);
    }
}
