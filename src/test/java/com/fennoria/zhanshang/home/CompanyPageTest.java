/*
 * Tests the company and person pages: profile, members and tabs, the static start methods, a
 * recreated page, friend requests, blocking, the owner's banner pictures, a company without
 * pictures, and a visitor's carousel thread ending with the page. page builds the activity through
 * pageController and waits until either the company member title or the person title shows, so
 * both kinds of page share it. own puts isShowFriend false, the way Mine opens one's own page.
 */
package com.fennoria.zhanshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseCompanyHomeActivity;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;
import com.fennoria.zhanshang.ui.mine.my.ShowCompanyLargerActivity;
import com.fennoria.zhanshang.ui.mine.my.ZDynamicListFragment2;
import com.fennoria.zhanshang.util.RequestBodyUtils;

import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A company or person page, friend request, block and unblock, banner pictures. */
public class CompanyPageTest extends JobTest {

    /**
     * The page as a list opens it, or as Mine opens one's own (isShowFriend off). Visitors of a
     * company get an endless picture carousel driven by a thread of its own, which ends with the
     * page.
     */
    static EnterpriseUserHomeActivity page(int companyId, int customerId, boolean own) {
        EnterpriseUserHomeActivity a = pageController(companyId, customerId, own).get();
        View v = a.getWindow().getDecorView();
        // Either marker means the page's data has loaded: a 企业成员( title for a company, or 个人详情 as
        // the title bar text for a person.
        until(a, () -> text(v, R.id.tv_staff_title).startsWith("企业成员(") || "个人详情".equals(text(v, R.id.title_bar_title)));
        return a;
    }

    private static ActivityController<EnterpriseUserHomeActivity> pageController(int companyId, int customerId, boolean own) {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), EnterpriseUserHomeActivity.class);
        i.putExtra("companyId", companyId).putExtra("customerId", customerId);
        // For other people's pages the extra is left out entirely, so the page falls back to its
        // default.
        if (own) {
            i.putExtra("isShowFriend", false);
        }
        // The controller is returned, not just the activity, so tests can recreate the page or
        // pause, stop and destroy it.
        return Robolectric.buildActivity(EnterpriseUserHomeActivity.class, i).setup();
    }

    @Test
    public void companyPageShowsProfileStaffAndTabs() {
        login("13800000001");
        EnterpriseUserHomeActivity a = page(1, 1, true);
        View v = a.getWindow().getDecorView();
        assertEquals("企业详情", text(v, R.id.title_bar_title));
        assertEquals("木语家居有限公司", text(v, R.id.tv_nick_name));
        assertEquals("13800000001", text(v, R.id.tv_phone));
        assertEquals("杭州浙江省杭州市余杭区展会路88号", text(v, R.id.tv_sign));
        // The count in the member title matches the two rows in the member list.
        assertEquals("企业成员(2)", text(v, R.id.tv_staff_title));
        assertEquals(2, count(v, R.id.act_video_details_rv));
        assertEquals("张伟", text(row(a.findViewById(R.id.act_video_details_rv), 0), R.id.tv_name));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildCount());

        // The 动态 tab lists the company's two dynamics.
        tap(a, "动态");
        // The dynamics fragment is found by type; findFirst().get() throws if tapping the tab
        // attached no such fragment.
        View dynamics = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZDynamicListFragment2).findFirst().get().getView();
        until(a, () -> count(dynamics, R.id.mPullRefreshView) == 2);
        assertEquals("老师傅手工打磨", text(row(dynamics.findViewById(R.id.mPullRefreshView), 0), R.id.dynamicContent));
    }

    @Test
    public void theStartMethodsOpenTheCompanyByItsIds() {
        login("13800000001");
        // A plain activity serves only as the context the static start methods launch from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EnterpriseUserHomeActivity.start(from, "1", "1");
        EnterpriseUserHomeActivity a = Robolectric.buildActivity(EnterpriseUserHomeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        until(a, () -> "木语家居有限公司".equals(text(a.getWindow().getDecorView(), R.id.tv_nick_name)));
        EnterpriseCompanyHomeActivity.start(from, "1", "1");
        EnterpriseCompanyHomeActivity c = Robolectric.buildActivity(EnterpriseCompanyHomeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        until(c, () -> "木语家居有限公司".equals(text(c.getWindow().getDecorView(), R.id.tv_nick_name)));
    }

    @Test
    public void aRecreatedPageStillSwitchesTabs() {
        login("13800000001");
        ActivityController<EnterpriseUserHomeActivity> c = pageController(1, 1, true);
        until(c.get(), () -> ((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildCount() == 3);
        // recreate rebuilds the activity inside the same controller; c.get() afterwards returns
        // the new instance, not the one waited on above.
        c.recreate();
        EnterpriseUserHomeActivity a = c.get();
        until(a, () -> ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildCount() == 3);
        tap(a, "动态");
        tap(a, "视频");
    }

    @Test
    public void personPageHasOnlyDynamicsAndVideos() {
        login("13800000001");
        // With companyId 0 and a customer id the page shows the person layout, with the person
        // name view and two tabs instead of three.
        EnterpriseUserHomeActivity a = page(0, 5, false);
        assertEquals("陈静", text(a.getWindow().getDecorView(), R.id.tv_nick_name_person));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildCount());
    }

    @Test
    public void friendRequestAfterConfirmButNotOnOnesOwnPage() {
        login("13800000005");
        EnterpriseUserHomeActivity a = page(0, 4, false);
        a.findViewById(R.id.title_right_add).performClick();
        confirm(a);
        until(a, () -> toast() != null);
        assertEquals("好友申请发送成功", toast());

        // Opening one's own page after switching accounts checks that the add-friend, add and more
        // controls are all gone.
        login("13800000001");
        EnterpriseUserHomeActivity own = page(1, 1, true);
        assertEquals(View.GONE, own.findViewById(R.id.btn_add_friend).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.title_right_add).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.title_right_more).getVisibility());
    }

    @Test
    public void friendIsBlockedThenUnblockedFromTheMoreMenu() {
        login("13800000001");
        EnterpriseUserHomeActivity a = page(0, 4, false);
        a.findViewById(R.id.title_right_more).performClick();
        tap(a, "拉黑");
        confirm(a);
        until(a, () -> toast() != null);
        assertEquals("拉黑成功", toast());

        // Reset so the wait below sees the unblock toast, not the earlier block toast.
        ShadowToast.reset();
        a.findViewById(R.id.title_right_more).performClick();
        tap(a, "解除拉黑");
        confirm(a);
        until(a, () -> toast() != null);
        assertEquals("解除拉黑成功", toast());
    }

    @Test
    public void ownerDeletesAndAddsBannerPictures() throws Exception {
        login("13800000001");
        EnterpriseUserHomeActivity a = page(1, 1, true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_banners).getVisibility());
        a.findViewById(R.id.iv_set1).performClick();
        // The first slot opens the picture viewer with all three current banner URLs.
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(3, viewer.getStringArrayListExtra(ShowCompanyLargerActivity.TOUCHIMAGELIST).size());

        ShowCompanyLargerActivity larger = Robolectric.buildActivity(ShowCompanyLargerActivity.class, viewer).setup().get();
        larger.findViewById(R.id.iv_delete).performClick();
        // The viewer finishes itself after the delete and sets result code 100. That result is
        // passed back to the page by hand below.
        until(larger, larger::isFinishing);
        assertEquals(100, shadowOf(larger).getResultCode());

        // The viewer was built separately from the page, so receiveResult delivers its result to
        // the page.
        shadowOf(a).receiveResult(viewer, 100, null);
        pictureInGallery();
        // Each poll reopens the viewer and counts the pictures it receives, until the page has
        // reloaded down to two.
        until(a, () -> {
            a.findViewById(R.id.iv_set1).performClick();
            return shadowOf(a).getNextStartedActivity().getStringArrayListExtra(ShowCompanyLargerActivity.TOUCHIMAGELIST).size() == 2;
        });
        a.findViewById(R.id.iv_set3).performClick();   // the free slot: pick, upload, save
        until(a, () -> {
            a.findViewById(R.id.iv_set1).performClick();
            return shadowOf(a).getNextStartedActivity().getStringArrayListExtra(ShowCompanyLargerActivity.TOUCHIMAGELIST).size() == 3;
        });
    }

    @Test
    public void aCompanyWithoutPicturesOpensForItsOwnerAndVisitors() throws Exception {
        login("13800000005");
        // A certification form posted straight through the API creates a company for this account.
        // Its id is then read back through companyInfo.
        JSONObject form = new JSONObject().put("name", "海川科技有限公司").put("description", "做智能家居")
                .put("mainBusiness", "智能沙发").put("province", 1).put("address", "文三路1号")
                .put("contactsName", "陈静").put("contactsPhone", "13800000005").put("contactsEmail", "cj@example.com")
                .put("genreIdListVOList", new JSONArray().put(new JSONObject().put("id", 1)).put(new JSONObject().put("id", 11)))
                .put("picUrl", "http://localhost:8765/files/a1887f.png").put("exhibitorLicenseUrl", "http://localhost:8765/files/cfd8dc.png");
        Api.getInstance().mService.bAStore(RequestBodyUtils.getRequestBody(form)).blockingFirst();
        int id = Api.getInstance().mService.companyInfo().blockingFirst().getData().getExhibitor().getId();

        // The owner gets the add icon in the first slot.
        EnterpriseUserHomeActivity own = page(id, 0, true);
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_banners).getVisibility());
        // The first slot having a click listener is the check that the owner is offered the add
        // action.
        assertTrue(own.findViewById(R.id.iv_set1).hasOnClickListeners());

        login("13800000004");
        EnterpriseUserHomeActivity visit = page(id, 0, false);
        // A visitor of this company gets no carousel at all.
        assertEquals(View.GONE, visit.findViewById(R.id.vp).getVisibility());
    }

    @Test
    public void aVisitorsCarouselStopsWithThePage() {
        login("13800000004");
        ActivityController<EnterpriseUserHomeActivity> c = pageController(1, 1, false);
        until(c.get(), () -> c.get().findViewById(R.id.vp).getVisibility() == View.VISIBLE);
        assertTrue(carouselRuns());
        c.pause().stop().destroy();
        // The thread may need a moment to exit after destroy, so this is waited for instead of
        // asserted at once.
        waitUntil(() -> !carouselRuns());
    }

    private static boolean carouselRuns() {
        // Counts any live thread with a stack frame in a class whose name starts with the page
        // class name followed by $, which is how the carousel's thread is recognised.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(EnterpriseUserHomeActivity.class.getName() + "$")));
    }

    @Test
    public void theLastBannerPictureCannotBeDeleted() {
        login("13800000001");
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), ShowCompanyLargerActivity.class);
        // A single-URL viewer, built without the company page, is enough to reach the delete
        // guard.
        i.putStringArrayListExtra(ShowCompanyLargerActivity.TOUCHIMAGELIST, new ArrayList<>(Arrays.asList("http://localhost:8765/files/bcaaa4.png")));
        ShowCompanyLargerActivity larger = Robolectric.buildActivity(ShowCompanyLargerActivity.class, i).setup().get();
        larger.findViewById(R.id.iv_delete).performClick();
        // With one picture left, the delete is refused with a toast instead of finishing the
        // viewer as in the three-picture case.
        assertEquals("至少保留一张轮播图", toast());
    }
}
