/*
 * Checks the home tab of MainActivity: openHome builds the activity, finds the fragment tagged
 * "home" and waits until its visible ZhomeTabFragment shows company rows. The tests then inspect
 * that tab's genre chips, banner, brands and paged company list, narrow the list by a second-level
 * chip, and open and close the floating exhibitor button. openHome returns the tab and hands the
 * activity back through a one-element array, because the tests need both.
 */
package com.fennoria.zhanshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.ZhomeFragment;
import com.fennoria.zhanshang.ui.home.ZhomeTabFragment;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home feed by industry, the become-an-exhibitor button. */
public class HomeFeedTest extends JobTest {

    /**
     * Picks the child tab fragment that has a view and is marked user-visible; returns null while
     * none qualifies, which keeps openHome waiting.
     */
    static ZhomeTabFragment firstTab(ZhomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ZhomeTabFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (ZhomeTabFragment) f;
            }
        }
        return null;
    }

    /** The main screen's home tab with its first industry (家居建材) loaded: 11 companies there. */
    static ZhomeTabFragment openHome(AppCompatActivity[] holder) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZhomeFragment home = (ZhomeFragment) a.getSupportFragmentManager().findFragmentByTag("home");
        holder[0] = a;
        // The tab is looked up afresh on every check instead of being captured once, since
        // firstTab is null before any tab is ready.
        until(a, () -> firstTab(home) != null && count(firstTab(home).requireView(), R.id.actListCompanyRv) > 0);
        return firstTab(home);
    }

    @Test
    public void tabShowsGenresBannersBrandsAndPagesOfCompanies() {
        AppCompatActivity[] a = new AppCompatActivity[1];
        ZhomeTabFragment tab = openHome(a);
        // Lets pending work finish so every section below is filled before counting.
        settle();
        View home = tab.requireParentFragment().requireView().findViewById(R.id.homeTopTabDsl);
        // Three top-level industry tabs.
        assertEquals(3, ((ViewGroup) home).getChildCount());
        View v = tab.requireView();
        assertEquals(2, count(v, R.id.actListTypeRv));
        assertEquals(2, ((Banner<?, ?>) v.findViewById(R.id.mainBanner)).getRealCount());
        assertEquals(3, count(v, R.id.actListBrandRv));
        // The first page holds 10 of the 11 companies; startLoadMore brings in the 11th.
        assertEquals(10, count(v, R.id.actListCompanyRv));

        tab.startLoadMore();
        until(a[0], () -> count(v, R.id.actListCompanyRv) == 11);
    }

    @Test
    public void aSecondLevelChipNarrowsTheCompaniesAndShowsItsChildren() {
        AppCompatActivity[] a = new AppCompatActivity[1];
        ZhomeTabFragment tab = openHome(a);
        View v = tab.requireView();
        // Position 1 in the chip row is the second-level chip whose children and companies are
        // counted next.
        tapItem(a[0], v, R.id.actListTypeRv, 1);   // 建材: 瓷砖, 地板 and six companies
        until(a[0], () -> count(v, R.id.actListCompanyRv) == 6);
        assertEquals(2, count(v, R.id.actListTypeRv2));
        assertEquals(View.VISIBLE, v.findViewById(R.id.actListTypeRv2).getVisibility());

        // The next page stays inside 建材: none of the other five 家居建材 companies join.
        tab.startLoadMore();
        settle();
        // Still 6 after loading more, so paging keeps the chip's filter.
        assertEquals(6, count(v, R.id.actListCompanyRv));
    }

    @Test
    public void floatingButtonOpensTheExhibitorFormAndCloseHidesIt() {
        AppCompatActivity[] a = new AppCompatActivity[1];
        openHome(a);
        a[0].findViewById(R.id.beToExt).performClick();
        Intent next = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(BeAExhibitorActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this check fail if the isExt extra is missing.
        assertFalse(next.getBooleanExtra("isExt", true));
        // Building the started activity from the intent checks that it sets up with those extras.
        Robolectric.buildActivity(BeAExhibitorActivity.class, next).setup();

        a[0].findViewById(R.id.beToExtClose).performClick();
        // Close hides both the floating button and the close button itself.
        assertEquals(View.GONE, a[0].findViewById(R.id.beToExt).getVisibility());
        assertEquals(View.GONE, a[0].findViewById(R.id.beToExtClose).getVisibility());
    }
}
