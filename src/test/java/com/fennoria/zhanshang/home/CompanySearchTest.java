/*
 * Drives the company search screen: the first test waits for the hot keyword row, taps a keyword,
 * then searches a typed word and checks which company comes first; the second checks that the
 * search button follows whether the field is empty. Each test builds its own activity, so no state
 * passes between them.
 */
package com.fennoria.zhanshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.ZSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Company search with hot keywords. */
public class CompanySearchTest extends JobTest {

    @Test
    public void showsHotKeywordsAndTheMatchesOfAKeyword() {
        ZSearchActivity a = Robolectric.buildActivity(ZSearchActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The hot keywords arrive after setup; five children in the tab layout means the row has
        // been filled.
        until(a, () -> ((ViewGroup) a.findViewById(R.id.actSearchTl)).getChildCount() == 5);
        ImageView back = a.findViewById(R.id.actSearchBack);
        // The back icon must be laid out, carry a drawable with a real width, and reach a contrast
        // value of at least 3.
        assertTrue(back.getWidth() > 0 && back.getDrawable().getIntrinsicWidth() > 0 && contrast(back) >= 3);

        tap(a, "西装");   // a hot keyword fills the field and searches at once
        until(a, () -> count(root, R.id.mPullRefreshView) == 1);
        assertEquals("西装", ((EditText) a.findViewById(R.id.frgSearchEt)).getText().toString());
        // After a keyword search the hot keyword panel is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.actSearchLl).getVisibility());

        ((EditText) a.findViewById(R.id.frgSearchEt)).setText("沙发");
        a.findViewById(R.id.frgSearchBtn).performClick();
        // 沙发 in a name, a business or the category: 木语家居 (newest), 舒适沙发厂, 品木家具
        until(a, () -> count(root, R.id.mPullRefreshView) == 3);
        // Row 0 is the newest of the three matches.
        assertEquals("木语家居有限公司", text(row(a.findViewById(R.id.mPullRefreshView), 0), R.id.companyName));
    }

    @Test
    public void searchButtonNeedsAtLeastOneCharacter() {
        ZSearchActivity a = Robolectric.buildActivity(ZSearchActivity.class).setup().get();
        EditText et = a.findViewById(R.id.frgSearchEt);
        // The button starts disabled on an empty field, one character enables it, and clearing the
        // field disables it again.
        assertFalse(a.findViewById(R.id.frgSearchBtn).isEnabled());
        et.setText("瓷");
        assertTrue(a.findViewById(R.id.frgSearchBtn).isEnabled());
        et.setText("");
        assertFalse(a.findViewById(R.id.frgSearchBtn).isEnabled());
    }
}
