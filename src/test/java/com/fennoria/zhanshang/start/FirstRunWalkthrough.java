/*
 * Walks the first-run path from WelcomeActivity by hand. It accepts the agreement dialog, advances
 * to the splash ad and skips it, pages through every guide page, and ends on MainActivity, saving
 * a PNG of each screen on the way. Each next screen is built from the intent the one before it
 * started, taken from Robolectric's shadow. shot() measures, lays out and draws the decor view
 * itself, with native graphics on a fixed 360x640dp xhdpi screen. The shots field numbers the
 * files in the order they are taken.
 */
package com.fennoria.zhanshang.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.guide.GuideActivity;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs the program from its launcher against the server stand-in along the first-run path
 * (agreement, splash ad, guide, MainActivity) and saves a picture of each screen reached under
 * target/screens/. README, "Run the program".
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunWalkthrough extends JobTest {

    /**
     * JUnit makes a new instance for each test, so numbering starts at 0 and the first file is 01.
     */
    private int shots;

    @Test
    public void firstRun() throws IOException {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // The agreement is the latest dialog shown once the welcome screen is set up.
        Dialog agree = ShadowDialog.getLatestDialog();
        shot("agreement", welcome, agree);
        agree.findViewById(R.id.widget_agree_agree).performClick();

        StartFlowTest.advance(1600);
        ImageView ad = welcome.findViewById(R.id.img);
        // The ad image must be visible and loaded before the second advance and the shot, or the
        // picture would show an empty slot.
        waitUntil(() -> ad.getVisibility() == View.VISIBLE && ad.getDrawable() != null);
        StartFlowTest.advance(1000);
        shot("splash-ad", welcome, null);
        welcome.findViewById(R.id.bt_skip).performClick();

        // Skipping the ad starts the guide, whose intent is taken here to build it.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // The idle callback is called directly after the jump, so the page runs its settle
            // handling before the shot.
            guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            // The condition is already true, so the wait does not depend on any state.
            waitUntil(() -> true);
            // Files are named from guide-1 up, so the first guide page becomes 03-guide-1.png
            // after the agreement and ad shots.
            shot("guide-" + (i + 1), guide, null);
        }
        guide.findViewById(R.id.btn_guide_complete).performClick();

        next = shadowOf(guide).getNextStartedActivity();
        // Completing the guide must lead straight to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        shot("main", main, null);
    }

    /** Draws the activity (and a dialog over it, dimmed behind) into target/screens/NN-name.png. */
    private void shot(String name, Activity activity, Dialog dialog) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // At w360dp-h640dp and xhdpi (density 2) these give 720 by 1280 pixels.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY makes the activity fill the whole screen size.
        layout(decor, w, h, View.MeasureSpec.EXACTLY);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            // Black at alpha 120 of 255 dims the activity behind the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View d = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog take its own size, up to the screen.
            layout(d, w, h, View.MeasureSpec.AT_MOST);
            canvas.save();
            // This centres the dialog. For example, a 600x400 dialog on 720x1280 is moved by (60,
            // 440). Save and restore undo the move afterwards.
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter goes up before formatting. The third shot, named guide-1, becomes
        // 03-guide-1.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shots + ": " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
    }

    private static void layout(View v, int w, int h, int mode) {
        // Views must be measured and then laid out before draw(). Layout places the view at the
        // origin with its measured size.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
