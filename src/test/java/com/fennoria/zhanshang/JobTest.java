package com.fennoria.zhanshang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.util.UserBiz;
import com.yang.base.bean.BaseBean;
import com.yang.base.utils.system.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the app runs under Robolectric and talks to the server stand-in, started
 * once on the port that the app's api_base_url names and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone: the 1080x1920 window the tests lay out
public abstract class JobTest {

    private static StubServer server;

    @Before
    public void startServer() throws InterruptedException, ReflectiveOperationException {
        // Another build on this machine may hold the port for a while: wait for it.
        for (int tries = 0; server == null; tries++) {
            try {
                server = StubServer.start(8765);
            } catch (RuntimeException busy) {
                if (tries == 300) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
        server.reset();
        // SPUtil keeps the first test's preferences in a static field: start each test empty.
        SPUtil.clearAll();
        // ButterKnife turns its clicks off until a main-looper task turns them on again; a task
        // left over from the previous test never runs.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Stops the server stand-in: requests fail until the next test starts it again. */
    protected static void serverDown() {
        server.stop();
        server = null;
    }

    /**
     * SPUtil keeps the first application's preferences in a static field; each test has an
     * application of its own, so the next one must open its own preferences. The same holds for
     * the default event bus.
     */
    @After
    public void forgetPreferences() throws ReflectiveOperationException {
        Field preferences = SPUtil.class.getDeclaredField("mSP");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // Screens of this test that stay subscribed must not receive the next test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static StubServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds: answers come back from the io threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server has had no request for 300 ms: every answer is shown. */
    protected static void settle() {
        int seen;
        do {
            seen = server.answered();
            long end = System.currentTimeMillis() + 300;
            waitUntil(() -> System.currentTimeMillis() >= end);
        } while (seen != server.answered());
    }

    /** Logs in with an SMS code through the app's Api and keeps the session as the app does. */
    protected static LoginBean login(String phone) {
        Api.getInstance().mService.sendMsg(phone).blockingFirst();
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone).put("code", server.lastCode(phone)).put("loginType", "0");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        BaseBean<LoginBean> answer = Api.getInstance().mService.login(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        UserBiz.loginSuc(MyApp.getIns(), answer.getData());
        return answer.getData();
    }

    /** Lays the window out at a phone size and moves the clock on until the condition holds. */
    protected static void until(Activity a, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            layout(a);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                layout(a);
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the screen out at phone size, so lists and grids have their rows. */
    protected static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    private static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Starts MainActivity and taps its bottom tab (R.id.main_tab_*): the page the tab shows. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F tab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, main.findViewById(tabId));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && !f.isHidden()) {
                return (F) f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** MainActivity's 消息 tab, then its sub-tab with this label (聊天, 行业, 好友, 杂志): the page shown. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F msgTab(String label) {
        Fragment msg = tab(R.id.main_tab_msg);
        tap(msg.requireActivity(), label);
        ViewPager2 pages = msg.requireView().findViewById(R.id.viewPager);
        Fragment[] page = new Fragment[1];
        until(msg.requireActivity(), () -> (page[0] = msg.getChildFragmentManager().findFragmentByTag("f" + pages.getCurrentItem())) != null);
        return (F) page[0];
    }

    /** MainActivity's Mine tab, once it shows the logged-in profile, then the button with this id: the screen it opens. */
    protected static Activity fromMine(int buttonId) {
        MyFragment mine = tab(R.id.main_tab_mine);
        until(mine.requireActivity(), () -> !text(mine.requireView(), R.id.tv_user_phone).isEmpty());
        click(mine.requireActivity(), mine.requireView().findViewById(buttonId));
        return next(mine.requireActivity());
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity the screen a started last, built and shown. */
    protected static Activity next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The number of rows of the list with this id, -1 without one. */
    protected static int count(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row at this position of a list as the phone-size window shows it, scrolled to if needed. */
    protected static View row(RecyclerView rv, int position) {
        for (int pass = 0; pass < 3; pass++) {
            layout(rv.getRootView());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            if (h != null && shown(h.itemView)) {
                return h.itemView;
            } else if (h != null) { // the list itself lies below the fold: scroll the page to the row
                h.itemView.requestRectangleOnScreen(new Rect(0, 0, h.itemView.getWidth(), h.itemView.getHeight()), true);
            } else {
                rv.scrollToPosition(position);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    /** Whether part of the view lies inside each of its parents, up to the window. */
    private static boolean shown(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        boolean shown = v.isShown();
        for (; shown && v.getParent() instanceof View; v = (View) v.getParent()) {
            View p = (View) v.getParent();
            r.offset(v.getLeft() - p.getScrollX() + (int) v.getTranslationX(), v.getTop() - p.getScrollY() + (int) v.getTranslationY());
            shown = r.intersect(0, 0, p.getWidth(), p.getHeight());
        }
        return shown;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView with this text, the last one in the tree first. */
    protected static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The colour a plain shape or colour drawable shows in its present state. */
    protected static int solid(Drawable d) {
        d = d.getCurrent();
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColor().getDefaultColor();
    }

    /** The contrast of a text, or of a placeholder image as tinted, against the nearest background behind it. */
    protected static double contrast(View v) {
        int shown = v instanceof TextView ? ((TextView) v).getCurrentTextColor()
                : ((ImageView) v).getImageTintList() != null ? ((ImageView) v).getImageTintList().getDefaultColor()
                : solid(((ImageView) v).getDrawable());
        View behind = (View) v.getParent();
        while (behind.getBackground() == null) {
            behind = (View) behind.getParent();
        }
        return ColorUtils.calculateContrast(shown, solid(behind.getBackground()));
    }

    /** Taps the shown view with this text, or the nearest parent that takes taps. */
    protected static void tap(Activity a, String text) {
        layout(a);
        layout(a);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(a, v);
    }

    protected static void click(Activity a, View v) {
        layout(a);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item i of a laid-out list. */
    protected static void tapItem(Activity a, View root, int recyclerId, int i) {
        tapItem(a, root, recyclerId, i, 0);
    }

    /** Taps item i of a laid-out list, scrolled to as a user would, or view id inside it when id is not 0. */
    protected static void tapItem(Activity a, View root, int recyclerId, int i, int id) {
        RecyclerView rv = root.findViewById(recyclerId);
        RecyclerView.ViewHolder h = null;
        for (int pass = 0; pass < 5 && h == null; pass++) {
            layout(a);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            h = rv.findViewHolderForAdapterPosition(i);
            if (h == null) {
                rv.scrollToPosition(i);
            }
        }
        assertNotNull("item " + i + " not laid out", h);
        (id == 0 ? h.itemView : h.itemView.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the XPopup confirm dialog on screen. */
    protected static void confirm(Activity a) {
        layout(a);
        View ok = a.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        assertNotNull("no confirm dialog", ok);
        click(a, ok);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** One picture in the device gallery, as the image picker stand-in reads it. */
    protected static void pictureInGallery() throws IOException {
        File png = File.createTempFile("gallery", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        Gallery.paths = Collections.singletonList(png.getAbsolutePath());
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** The media store with these pictures (PNG or JPEG) and videos (MP4). */
    public static class Gallery extends ContentProvider {
        public static List<String> paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int n = 0; n < paths.size(); n++) {
                String path = paths.get(n);
                if (path.endsWith(".mp4") != uri.toString().contains("video")) {
                    continue;
                }
                String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = n + 1L; break;
                        case "_data": row[i] = path; break;
                        case "mime_type": row[i] = type; break;
                        case "date_added": row[i] = n + 1L; break;
                        default: row[i] = null;
                    }
                }
                c.addRow(row);
            }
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
}
