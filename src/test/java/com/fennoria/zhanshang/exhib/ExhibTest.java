package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.yang.base.utils.system.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    static void toastIs(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    static void click(Activity a, int id) {
        try {
            // ButterKnife lets one click through per main-looper turn; a turn queued by an earlier
            // test is dropped with that test's looper.
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Lays the screen out at phone size, so lists and grids have their rows. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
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

    /** One picture in the media store, as the gallery picker stand-in reads it. */
    static void pictureInGallery() throws IOException {
        File png = File.createTempFile("exhib", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = png.getAbsolutePath();
    }

    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_id": row[i] = 1L; break;
                    case "_data": row[i] = path; break;
                    case "mime_type": row[i] = "image/png"; break;
                    case "date_added": row[i] = 1L; break;
                    default: row[i] = null;
                }
            }
            if (!uri.toString().contains("video")) c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static void assertToast(String expected) {
        assertEquals(expected, toast());
    }
}
