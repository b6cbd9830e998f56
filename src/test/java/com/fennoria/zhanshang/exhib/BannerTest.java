/*
 * Tests the home banner (轮播) slot flow: applying through BannerReqActivity, and the review state
 * that blocks both a second application and a purchase. It also covers the company-certification
 * gate and buying an approved slot, going from the pre-buy page to BuyBannerActivity. Screens are
 * opened with Bundles holding isBuy, orderId and the slot id, and reqSlide sends the application
 * request straight to the API to check the server's own refusals. One test swaps RxJava's io
 * scheduler for a TestScheduler so that the pay button is tapped before any network answer
 * arrives.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.mine.my.BannerPreBuyctivity;
import com.fennoria.zhanshang.ui.mine.my.BannerReqActivity;
import com.fennoria.zhanshang.ui.mine.my.BuyBannerActivity;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;
import com.fennoria.zhanshang.ui.mine.my.OpeningExhibitorsActivity;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.bean.BaseBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.Test;

/** Apply for a home banner slot, buy an approved one. */
public class BannerTest extends ExhibTest {

    /**
     * Builds the Bundle the request screen reads. orderId is always 0, and id is the slide id
     * passed in.
     */
    static BannerReqActivity request(boolean isBuy, int slideId) {
        Bundle b = new Bundle();
        b.putBoolean("isBuy", isBuy);
        b.putInt("orderId", 0);
        b.putInt("id", slideId);
        return open(BannerReqActivity.class, b);
    }

    /**
     * Reads the slideshow status from the logged-in user's profile. Once the application is in
     * review it is expected to be 4.
     */
    private static int slideStatus() {
        return Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData()
                .getSlideshowStatus().getSlideshowStatus();
    }

    /**
     * Returns the server's message, or "error" when no answer object comes back.
     */
    private static String reqSlide(String genreId, String picUrl) throws Exception {
        JSONObject o = new JSONObject().put("genreId", genreId).put("picUrl", picUrl).put("token", MyApp.getIns().token);
        BaseBean<?> answer = Api.getInstance().mService.reqSlide(RequestBodyUtils.getRequestBody(o))
                .onErrorReturn(e -> null).blockingFirst();
        return answer == null ? "error" : answer.getMsg();
    }

    @Test
    public void applicationGoesToReviewAndCannotBeRepeated() {
        loginAs("13800000001");
        BannerReqActivity a = request(true, 1);
        // Waits for the position label to load before submitting, so the submit does not find the
        // position empty.
        waitUntil(() -> text(a, R.id.bannerType).equals("家居建材"));
        click(a, R.id.actSubmitBtn);
        waitToast("轮播位申请成功，请耐心等待审核");
        // A successful application closes the request screen.
        assertTrue(a.isFinishing());
        assertEquals(4, slideStatus());

        // A second application for the same slot is refused while the first is still in review.
        BannerReqActivity again = request(true, 1);
        waitUntil(() -> text(again, R.id.bannerType).equals("家居建材"));
        click(again, R.id.actSubmitBtn);
        waitToast("轮播位审核中");

        // an approved slot only can be bought
        BannerPreBuyctivity buy = buy();
        // The pre-buy page has loaded once the validity reads 7天. Only then is pay tapped, and
        // payment is refused because the slot is not yet approved.
        waitUntil(() -> text(buy, R.id.tvValidDay).equals("7天"));
        click(buy, R.id.actPayBtn);
        waitToast("轮播位尚未通过审核");
    }

    @Test
    public void aMemberWithoutASlotAppliesFromMine() throws Exception {
        login("13800000002");
        MyFragment f = mineTab("会员账户");
        Activity mine = f.requireActivity();
        click(mine, f.getView().findViewById(R.id.buy_banner));
        BannerReqActivity a = start(BannerReqActivity.class, started());
        // This member has no slot, so the page shows the canBuy section.
        assertEquals(View.VISIBLE, a.findViewById(R.id.canBuy).getVisibility());
        click(a, R.id.actSubmitBtn);
        assertToast("请选择展示位置！");
        // The server checks the picture first: genre "1" with an empty URL gets the picture
        // message. Genre "11" with a URL gets the position message.
        assertEquals("请选择轮播图片！", reqSlide("1", ""));
        assertEquals("请选择展示位置！", reqSlide("11", "http://localhost:8765/files/ffffff.png"));

        // a position and a picture: the slot goes to review, and the Mine card says so
        pictureInGallery();
        click(a, R.id.bannerType);
        tap(a, "家居建材");
        click(a, R.id.bannerImgView);
        click(a, R.id.actSubmitBtn);
        waitToast("轮播位申请成功，请耐心等待审核");
        MyFragment again = tab(R.id.main_tab_mine);
        View card = again.getView(); // its banner turns to the 轮播 card by itself
        // Waits for either final text on the card, so a wrong state ends the wait instead of
        // timing out. The assertion then demands the in-review text.
        until(again.requireActivity(), () -> find(card, "轮播到期时间：审核中") != null || find(card, "轮播到期时间：您还未购买轮播") != null);
        assertNotNull("轮播 card not 审核中", find(card, "轮播到期时间：审核中"));
    }

    @Test
    public void aCompanyMustBeCertified() throws Exception {
        loginAs("13800000005");
        BannerReqActivity a = request(false, 0);
        // The request screen shows the canNotBuy section to an uncertified company.
        assertEquals(View.VISIBLE, a.findViewById(R.id.canNotBuy).getVisibility());
        click(a, R.id.textBeExhibitorTitle);
        Intent open = started();
        assertEquals(OpeningExhibitorsActivity.class.getName(), open.getComponent().getClassName());
        // The certification link opens OpeningExhibitorsActivity with reNewType set to 3.
        assertEquals(3, open.getIntExtra("reNewType", 0));
        assertEquals("请先完成企业认证！", reqSlide("1", "http://localhost:8765/files/ffffff.png"));
    }

    /**
     * Bundle for the pre-buy page: orderId 0 and slot id 1.
     */
    private static BannerPreBuyctivity buy() {
        Bundle b = new Bundle();
        b.putInt("orderId", 0);
        b.putInt("id", 1);
        return open(BannerPreBuyctivity.class, b);
    }

    @Test
    public void anApprovedSlotIsBoughtThroughAnOrder() {
        loginAs("13800000001");
        BannerPreBuyctivity a = buy();
        waitUntil(() -> text(a, R.id.tvValidDay).equals("7天"));
        assertEquals("家居建材", text(a, R.id.bannerType));
        click(a, R.id.actPayBtn);
        Intent pay = started();
        assertEquals(BuyBannerActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7", pay.getStringExtra("day"));
        // Only the leading "300" of the amount is checked, so any trailing decimal part does not
        // matter.
        assertTrue(pay.getStringExtra("amount").startsWith("300"));
    }

    @Test
    public void payTappedBeforeTheSlotHasLoadedStillGoesToPayment() {
        loginAs("13800000001");
        MyFragment f = mineTab("会员账户");
        Activity mine = f.requireActivity();
        click(mine, f.getView().findViewById(R.id.buy_banner));   // approved slot: the pre-buy page
        Intent preBuy = started();
        // A slow network: nothing is answered until the pay button has been tapped.
        TestScheduler network = new TestScheduler();
        // Only work scheduled on io while this handler is set goes to the TestScheduler. The
        // finally block restores the default io scheduler even if starting the activity throws.
        RxJavaPlugins.setIoSchedulerHandler(io -> network);
        try {
            BannerPreBuyctivity a = start(BannerPreBuyctivity.class, preBuy);
            click(a, R.id.actPayBtn);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // triggerActions runs the queued loads after the tap. The payment Intent, with its 7-day
        // extra, is expected to be started only then.
        network.triggerActions();
        Intent pay = started();
        assertEquals(BuyBannerActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7", pay.getStringExtra("day"));
    }
}
