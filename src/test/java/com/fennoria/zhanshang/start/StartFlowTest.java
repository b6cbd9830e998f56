/*
 * Walks the first and later launches. WelcomeActivity shows the agreement dialog on a first start,
 * waits, shows the server's ad, and on skip starts GuideActivity or MainActivity depending on the
 * stored guide record. advance moves the main looper's clock, nextStarted pops the next intent a
 * shadowed activity started, and passAd bundles the wait and the skip. Robolectric only records
 * started intents, so each following activity is built by hand from the captured intent. The
 * stored isGetPermissionsResult flag and the GuideSource record decide which steps appear.
 */
package com.fennoria.zhanshang.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.datasource.GuideSource;
import com.fennoria.zhanshang.entry.GuideEntry;
import com.fennoria.zhanshang.ui.guide.GuideActivity;
import com.fennoria.zhanshang.ui.login.HtmlActivity;
import com.fennoria.zhanshang.ui.login.WebDetailsActivity;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.main.WelcomeActivity;
import com.yang.base.utils.system.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The splash with its agreement, the ad, the guide, and the way into MainActivity. */
public class StartFlowTest extends JobTest {

    /**
     * idleFor runs each main-looper task that falls due within the given time, so delayed handlers
     * and countdowns fire without real waiting.
     */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the oldest intent the activity started, or returns null when it started none.
     */
    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The splash runs its 1.5 s wait, shows the server's ad and is skipped: the intent it starts. */
    static Intent passAd(WelcomeActivity welcome) {
        // 1600 ms passes the 1.5 s wait with 100 ms to spare.
        advance(1600);
        TextView skip = welcome.findViewById(R.id.bt_skip);
        // The skip button follows the server's ad answer and not a fixed delay, so the test waits
        // for it.
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        // One more second of countdown; whatever number the label shows, it must still start with
        // 跳过.
        advance(1000);
        assertTrue(skip.getText().toString().startsWith("跳过"));
        skip.performClick();
        // Skipping finishes the splash, and the intent it started is then read.
        assertTrue(welcome.isFinishing());
        return nextStarted(welcome);
    }

    @Test
    public void firstStartAgreementAdGuideThenMain() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // On a first start, with no isGetPermissionsResult flag stored, setup already shows the
        // agreement dialog.
        Dialog agree = ShadowDialog.getLatestDialog();
        assertNotNull(agree);
        assertTrue(agree.isShowing());
        agree.findViewById(R.id.widget_agree_agree).performClick();
        assertFalse(agree.isShowing());
        // Agreeing stores the flag as true, which lets a later start skip the dialog.
        assertTrue((Boolean) SPUtil.get("isGetPermissionsResult", false));

        Intent guide = passAd(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // Passing the splash into the guide stores a guide record with code 21.
        assertEquals(21, GuideSource.getData().getCode());
        // 跳过 stops the countdown: nothing else is started on top of the guide.
        advance(5000);
        // Five more seconds would run out any remaining countdown; null shows the skip stopped it.
        assertNull(nextStarted(welcome));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = guideActivity.findViewById(R.id.vp_guide_pager);
        // The guide pages load asynchronously, and three are expected.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Index 2 is the last of the three pages; the pager jumps there without smooth scrolling
        // before complete is tapped.
        pager.setCurrentItem(2, false);
        View complete = guideActivity.findViewById(R.id.btn_guide_complete);
        complete.performClick();
        Intent main = nextStarted(guideActivity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The guide opens MainActivity on tab 0; -1 would mean the extra is missing.
        assertEquals(0, main.getIntExtra("gotoId", -1));
        assertTrue(guideActivity.isFinishing());
    }

    @Test
    public void decliningTheAgreementClosesTheSplash() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Disagreeing finishes the splash and leaves the flag false.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_agree_disagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse((Boolean) SPUtil.get("isGetPermissionsResult", false));
        advance(2000);
        // Two seconds later nothing has been started, so the countdown did not outlive the
        // finished splash.
        assertNull(nextStarted(welcome));
    }

    @Test
    public void userAgreementLinkOpensTheServersAgreement() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.widget_agree_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calls the first clickable span in the agreement text directly, as a tap on the link
        // would.
        links[0].onClick(content);
        Intent[] html = new Intent[1];
        // This start is recorded on the application's shadow, and the one-element array lets the
        // lambda keep the intent it pops.
        waitUntil(() -> (html[0] = shadowOf(welcome.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HtmlActivity.class.getName(), html[0].getComponent().getClassName());
        // The content extra must hold the agreement's title text.
        assertTrue(html[0].getStringExtra("content").contains("用户服务协议"));
        // The agreement is still waiting for an answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondStartSkipsAgreementAndGuide() {
        SPUtil.put("isGetPermissionsResult", true);
        // A record with code 21 and name 1.2.1 matches this build, so the splash goes straight to
        // MainActivity.
        GuideSource.addRecord(new GuideEntry(21, "1.2.1"));
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        // The agreement area welcomeXY is hidden once the flag is set.
        assertEquals(View.GONE, welcome.findViewById(R.id.welcomeXY).getVisibility());
        Intent main = passAd(welcome);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void olderGuideRecordShowsTheGuideAgain() {
        SPUtil.put("isGetPermissionsResult", true);
        // Code 20 is below 21, so the guide shows again and the record is replaced with code 21.
        GuideSource.addRecord(new GuideEntry(20, "1.2.0"));
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(GuideActivity.class.getName(), passAd(welcome).getComponent().getClassName());
        assertEquals(21, GuideSource.getData().getCode());
    }

    @Test
    public void webPageFromTheSplashAdReturnsToMainWhenClosed() {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), WebDetailsActivity.class)
                .putExtra("TITLE", "").putExtra("URL", "http://localhost:8765/files/ffffff.png").putExtra("IS_WELCOM", true);
        ActivityController<WebDetailsActivity> c = Robolectric.buildActivity(WebDetailsActivity.class, intent).setup();
        c.get().findViewById(R.id.title_bar_back).performClick();
        assertTrue(c.get().isFinishing());
        // Going back from a splash-opened page finishes it and opens MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());

        // Opened from elsewhere, closing it only closes it.
        intent.putExtra("IS_WELCOM", false);
        // The same intent object is reused with the flag turned off; back then only finishes the
        // page.
        ActivityController<WebDetailsActivity> plain = Robolectric.buildActivity(WebDetailsActivity.class, intent).setup();
        plain.get().findViewById(R.id.title_bar_back).performClick();
        assertNull(nextStarted(plain.get()));
    }

    @Test
    public void guideThatCannotLoadStillLeadsToMain() {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), GuideActivity.class);
        serverDown();   // no network: the guide request fails
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // The failure is logged under the tag 数据, so waiting for that entry shows the request has
        // failed before the button is checked.
        waitUntil(() -> !ShadowLog.getLogsForTag("数据").isEmpty());
        View complete = guide.findViewById(R.id.btn_guide_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.performClick();
        Intent main = nextStarted(guide);
        // With no pages loaded, the complete button must still be visible and still lead to
        // MainActivity.
        assertNotNull("the guide's button leads nowhere", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
