/*
 * Tests the brand company list opened from the home brand strip. The brand alone gives three
 * companies. Choosing 建材 afterwards widens the list to six and sets the brand label to 品牌展示. A
 * deeper category level refuses to open until the level above is chosen. fromHomeBrand taps a
 * brand on the home tab and builds the list activity from the intent that tap started.
 */
package com.fennoria.zhanshang.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.BrandCompanyListActivity;
import com.fennoria.zhanshang.ui.home.ZhomeTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Filtering companies by brand and category. */
public class BrandFilterTest extends JobTest {

    /** Taps a brand of the home strip (0 = 木语) and opens the list it starts. */
    private static BrandCompanyListActivity fromHomeBrand(int brand) {
        // A one-element array, so openHome can hand back the activity it creates as well as the
        // fragment it returns.
        AppCompatActivity[] a = new AppCompatActivity[1];
        ZhomeTabFragment tab = HomeFeedTest.openHome(a);
        until(a[0], () -> count(tab.requireView(), R.id.actListBrandRv) == 3);
        tapItem(a[0], tab.requireView(), R.id.actListBrandRv, brand);
        // getNextStartedActivity removes the intent from the queue, so it is read once and used
        // directly to build the list.
        Intent next = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(BrandCompanyListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BrandCompanyListActivity.class, next).setup().get();
    }

    @Test
    public void brandThenCategoryNarrowTheList() {
        BrandCompanyListActivity list = fromHomeBrand(0);
        View root = list.getWindow().getDecorView();
        // 木语 within 家居建材: 木语家居, 舒适沙发厂, 品木家具
        until(list, () -> count(root, R.id.mPullRefreshView) == 3);
        assertEquals("木语", text(root, R.id.tvFour));

        list.findViewById(R.id.rlSecond).performClick();
        tap(list, "建材");
        // Three companies before and six after, so picking 建材 widens the list beyond the brand
        // filter.
        until(list, () -> count(root, R.id.mPullRefreshView) == 6);
        assertEquals("建材", text(root, R.id.tvSecond));
        assertEquals("品牌展示", text(root, R.id.tvFour));
    }

    @Test
    public void deeperLevelsNeedTheLevelAbove() {
        BrandCompanyListActivity list = fromHomeBrand(0);
        // No second-level category is chosen yet, so the third level refuses with a toast.
        list.findViewById(R.id.rlThree).performClick();
        assertEquals("请选择二级分类", toast());

        list.findViewById(R.id.rlFirst).performClick();
        if (list.findViewById(R.id.llPopup).getVisibility() != View.VISIBLE) {
            list.findViewById(R.id.rlFirst).performClick();   // the first tap only clears the opening state
        }
        tap(list, "家居建材");   // tapping the chosen industry again clears it
        assertEquals("一级分类", text(list.getWindow().getDecorView(), R.id.tvFirst));
        list.findViewById(R.id.rlSecond).performClick();
        assertEquals("请选择一级分类", toast());
    }
}
