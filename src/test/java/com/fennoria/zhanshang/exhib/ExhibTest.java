package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;
import com.yang.base.utils.system.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Helpers of the exhibitor-admin tests: a logged-in owner, screens, popups, toasts, a picture. */
abstract class ExhibTest extends JobTest {

    /** Logs in and keeps what the Mine page stores from the profile (company id, certification). */
    static MyProfile loginAs(String phone) {
        login(phone);
        MyProfile p = Api.getInstance().mService.myProfile(com.fennoria.zhanshang.app.MyApp.getIns().token).blockingFirst().getData();
        SPUtil.put("exhibitorId", p.getExhibitorId());
        SPUtil.put("storeId", p.getStoreId());
        SPUtil.put("isExhibitor", p.isExhibitor());
        SPUtil.put("isStore", p.isStore() && p.getStoreStatus().equals("1"));
        return p;
    }

    /** The Mine tab, once its account summary reads accountType (会员账户, 企业账户 ...). */
    static MyFragment mineTab(String accountType) {
        MyFragment f = tab(R.id.main_tab_mine);
        until(f.requireActivity(), () -> accountType.equals(text(f.getView(), R.id.tv_user_type)));
        return f;
    }

    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The activity this one started last, waited for. */
    static Intent started(Activity a) {
        return started();
    }

    /** The activity started last from any context of the app, waited for. */
    static Intent started() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Types into the open input popup (InputPopup) and confirms it. */
    static void typeIntoPopup(Activity a, String text) {
        TextView et = a.findViewById(R.id.popupInputEt);
        assertNotNull("input popup", et);
        et.setText(text);
        click(a, R.id.popupInputDetermine);
    }


    /** The row view under this list or grid showing this text (after layout). */
    static View rowWithText(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) return row;
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    static void assertToast(String expected) {
        assertEquals(expected, toast());
    }
}
