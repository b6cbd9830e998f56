package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean;
import com.fennoria.zhanshang.ui.popup.InvitePopup;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.lxj.xpopup.XPopup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J87: renew the banner slot from the Mine card: a code or "no code", then a renewal order. */
public class RenewSlotTest extends ExhibTest {

    private String[] answer;

    private InvitePopup show(Activity host) {
        InvitePopup popup = new InvitePopup(host);
        popup.setOnSelectClickListener((text, isSelect) -> answer = new String[]{text, String.valueOf(isSelect)});
        new XPopup.Builder(host).isDestroyOnDismiss(true).asCustom(popup).show();
        waitUntil(() -> host.findViewById(R.id.popupInputDetermine) != null);
        return popup;
    }

    private static OrderPayBean renewSlot(String inviteCode) throws Exception {
        JSONObject o = new JSONObject().put("type", 1).put("slideId", 1).put("token", MyApp.getIns().token);
        if (inviteCode != null) o.put("inviteCode", inviteCode);
        return Api.getInstance().mService.renew(RequestBodyUtils.getRequestBody(o)).blockingFirst().getData();
    }

    @Test
    public void aCodeOrNoCodeThenAnOrderForTheSlot() throws Exception {
        loginAs("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        show(host);
        click(host, R.id.popupInputDetermine);
        assertNull(answer);
        click(host, R.id.selectInviteCode);
        click(host, R.id.popupInputDetermine);
        assertEquals("", answer[0]);
        assertEquals("true", answer[1]);

        OrderPayBean full = renewSlot(null);
        assertTrue(full.getNeedPay());
        assertEquals(7, full.getPrice().getPeriod());
        assertEquals(300.0, full.getPrice().getAmount(), 0.001);
        assertEquals(212.0, renewSlot("ZS2024").getPrice().getAmount(), 0.001);
    }
}
