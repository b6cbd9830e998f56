/*
 * Tests the payment screen with a membership renewal order. A pay type must be chosen, and both
 * WeChat and Alipay attempts end in a failure toast while the order stays payable. Another user
 * cannot pay the order. A success reported through PayObseverable posts PaySuccessEvent and starts
 * MainActivity on tab 3. Orders are created directly through the renew API for the logged-in
 * token.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.PaySuccessEvent;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean;
import com.fennoria.zhanshang.ui.mine.my.BuyBannerActivity;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.sydador.callback.PayObseverable;
import com.sydador.pay.PayResultData;
import com.yang.base.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;

/** Pay an order. No payment service here: every payment comes back unpaid. */
public class BuyBannerTest extends ExhibTest {

    /** A membership renewal order of the logged-in owner. */
    private static OrderPayBean renewal() throws Exception {
        // type 0 asks for a renewal order; its getNeedPay is asserted true before paying.
        JSONObject o = new JSONObject().put("type", 0).put("token", MyApp.getIns().token);
        return Api.getInstance().mService.renew(RequestBodyUtils.getRequestBody(o)).blockingFirst().getData();
    }

    /**
     * The amount and days are passed as strings and shown as ￥588 and " (30天)".
     */
    private static BuyBannerActivity pay(OrderPayBean order) {
        Bundle b = new Bundle();
        b.putBoolean("isBuy", true);
        b.putInt("orderId", order.getOrderId());
        b.putString("amount", "588");
        b.putString("day", "30");
        return open(BuyBannerActivity.class, b);
    }

    /**
     * Asks the Alipay endpoint for the order and returns its message, or "error" when no answer
     * object comes back.
     */
    private static String payAgain(int orderId) throws Exception {
        JSONObject o = new JSONObject().put("id", orderId).put("token", MyApp.getIns().token);
        BaseBean<String> answer = Api.getInstance().mService.alipay(RequestBodyUtils.getRequestBody(o))
                .onErrorReturn(e -> null).blockingFirst();
        return answer == null ? "error" : answer.getMsg();
    }

    @Test
    public void aPayTypeIsRequiredAndEveryPaymentStaysUnpaid() throws Exception {
        loginAs("13800000006");
        OrderPayBean order = renewal();
        assertTrue(order.getNeedPay());
        BuyBannerActivity a = pay(order);
        assertEquals("￥588", text(a, R.id.buyAmount));
        assertEquals(" (30天)", text(a, R.id.buyDay));
        click(a, R.id.payBtn);
        assertToast("请选择支付类型");

        click(a, R.id.weChatPay);
        click(a, R.id.payBtn);
        waitToast("支付失败，请重新提交");
        // A failed payment leaves the screen open so the user can pay again.
        assertFalse(a.isFinishing());

        // The toasts are reset so the next wait cannot match the WeChat failure toast.
        org.robolectric.shadows.ShadowToast.reset();
        click(a, R.id.aliPay);
        click(a, R.id.payBtn);
        waitToast("支付失败，请重新提交");
        // the order is still open to payment
        assertEquals("操作成功", payAgain(order.getOrderId()));
    }

    @Test
    public void someoneElsesOrderCannotBePaid() throws Exception {
        loginAs("13800000006");
        OrderPayBean order = renewal();
        // Logging in as another user between creating and paying makes the server answer that the
        // order does not exist.
        loginAs("13800000001");
        assertEquals("订单不存在", payAgain(order.getOrderId()));
    }

    public static class Paid {
        boolean posted;

        @Subscribe
        public void on(PaySuccessEvent e) {
            posted = true;
        }
    }

    /** The success branch, reached only when the payment wrapper reports paid (never here). */
    @Test
    public void aReportedPaymentOpensTheMineTab() throws Exception {
        loginAs("13800000006");
        BuyBannerActivity a = pay(renewal());
        Paid paid = new Paid();
        EventBus.getDefault().register(paid);
        // updateAll is called directly with PAY_SUCCESS. The subscriber is registered only for
        // this call, so the event counts only if it is posted during it.
        PayObseverable.getInstance().updateAll(PayResultData.PAY_SUCCESS);
        EventBus.getDefault().unregister(paid);
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // gotoId 3 is the tab MainActivity is asked to open.
        assertEquals(3, main.getIntExtra("gotoId", 0));
        assertTrue(paid.posted);
    }
}
