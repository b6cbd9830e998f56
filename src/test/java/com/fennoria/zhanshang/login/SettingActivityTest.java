/*
 * Exercises SettingActivity for logged-in and logged-out users: logout, account deletion, cache
 * clearing, the version check and the toggle and page rows. open builds the activity, keeps its
 * controller in a field so a test can pause it, waits for the list adapter and lays the list out
 * so rows exist; row finds a row by its title text and tap clicks it. Popup actions finish with
 * confirm, which presses the popup's confirm button and drains the main looper.
 */
package com.fennoria.zhanshang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.fennoria.zhanshang.ui.mine.my.CompanyInfoActivity;
import com.fennoria.zhanshang.ui.mine.my.GiftCodeActivity;
import com.fennoria.zhanshang.ui.mine.my.SettingActivity;
import com.fennoria.zhanshang.util.UserBiz;
import com.yang.base.utils.system.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Log out, delete the account, the settings screen (cache, version check, toggles, pages). */
public class SettingActivityTest extends JobTest {

    @Before
    public void loggedOut() {
        SPUtil.clearAll();
    }

    /**
     * Replaced by each open; togglesAndPages pauses it before reading the notice-voice preference.
     */
    private ActivityController<SettingActivity> controller;

    private SettingActivity open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = controller.get();
        RecyclerView rv = a.findViewById(R.id.actSettingRv);
        waitUntil(() -> rv.getAdapter() != null);
        // Rows exist as child views only after layout, and row scans child views, not adapter
        // positions.
        layout(a);
        return a;
    }

    private static View row(SettingActivity a, String title) {
        RecyclerView rv = a.findViewById(R.id.actSettingRv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.actPetAddRvItemTitle)).getText().toString())) return row;
        }
        // A missing title fails the test with its name instead of returning null.
        throw new AssertionError("no row " + title);
    }

    /** Rows take one click per 500 ms (ClickUtil). */
    static void tap(View row) {
        try {
            // 600 ms is past the 500 ms window, so each tap counts even right after the previous
            // click.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the confirm button of the confirm popup that is showing. */
    private static void confirm(SettingActivity a) {
        a.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        login("13800000005");
        String oldToken = MyApp.getIns().token;
        SettingActivity a = open();
        a.findViewById(R.id.actSignOutBtn).performClick();
        confirm(a);
        waitUntil(() -> !UserBiz.loginStatus());
        // Logout empties the app's token and opens the login page.
        assertEquals("", MyApp.getIns().token);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server no longer knows the old token.
        MyApp.getIns().token = oldToken;
        assertEquals(401, Api.getInstance().mService.myProfile(oldToken).blockingFirst().getCode());
    }

    @Test
    public void unregisterDeletesTheAccount() {
        LoginBean before = login("13800000005");
        SettingActivity a = open();
        a.findViewById(R.id.actUnregisterBtn).performClick();
        confirm(a);
        waitUntil(() -> !UserBiz.loginStatus());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LoginBean after = login("13800000005");
        // Logging in again with the same phone gives a different user id, so the account was
        // deleted, not just logged out.
        assertNotEquals(before.getInfo().getId(), after.getInfo().getId());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File junk = new File(MyApp.getIns().getCacheDir(), "junk.bin");
        // A 4096-byte file in the cache directory; clearing has to remove it.
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        SettingActivity a = open();
        tap(row(a, "清除缓存"));
        confirm(a);
        assertFalse(junk.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckOffersTheNewerPackageOnly() {
        // Storage permissions are granted before the screen opens.
        shadowOf(MyApp.getIns()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity a = open();
        assertEquals(View.VISIBLE, row(a, "版本更新").findViewById(R.id.tvUpdate).getVisibility());
        tap(row(a, "版本更新"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With the package's own version the update badge shows and the dialog names the server's
        // V1.2.2.
        assertEquals("版本: V1.2.2", ((TextView) dialog.findViewById(R.id.popupUpDataVersionCode)).getText().toString());

        // The same version as the server's: no dialog, the "latest" message.
        PackageInfo info = shadowOf(MyApp.getIns().getPackageManager()).getInternalMutablePackageInfo(MyApp.getIns().getPackageName());
        // The installed version is set to the server's value, and a second activity is opened so
        // its row is built with the new value.
        info.versionName = "1.2.2";
        dialog.dismiss();
        SettingActivity b = open();
        assertEquals(View.GONE, row(b, "版本更新").findViewById(R.id.tvUpdate).getVisibility());
        tap(row(b, "版本更新"));
        // With equal versions the badge is hidden and the tap gives a toast instead of a dialog.
        assertEquals("当前已是最新版本,无需更新!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void togglesAndPages() {
        SettingActivity a = open();
        tap(row(a, "个性化推荐"));
        // Each toggle starts from the default false and one tap stores true.
        assertEquals(true, SPUtil.get("open_personal_recommand", false));
        tap(row(a, "提示音"));
        // The notice-voice value is read only after the activity is paused.
        controller.pause();
        assertEquals(true, SPUtil.get("open_notice_voice", false));

        // The condition is always true; the call lets pending work run before the page rows are
        // tapped.
        waitUntil(() -> true);
        // The two page rows start CompanyInfoActivity and GiftCodeActivity.
        tap(row(a, "关于妍禧"));
        assertEquals(CompanyInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(row(a, "数字码"));
        assertEquals(GiftCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
