/*
 * Tests the brand picker, which lets at most five brands be chosen and keeps its title bar
 * controls readable against the bar, and the form that adds a brand. Adding needs a name and then
 * a logo, and the new brand is then looked up through the brand list API. The Chosen subscriber
 * catches the selection map posted on EventBus when the picker is confirmed.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.event.EditBrandSucEvent;
import com.fennoria.zhanshang.ui.home.bean.BrandItem;
import com.fennoria.zhanshang.ui.mine.my.ZBrandAddActivity;
import com.fennoria.zhanshang.ui.mine.my.ZBrandSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

/** Choose up to five brands, or add one. */
public class BrandTest extends ExhibTest {

    /**
     * Registered on the default EventBus only around the confirm click. It keeps the map from the
     * last EditBrandSucEvent it receives.
     */
    public static class Chosen {
        HashMap<Integer, BrandItem> map;

        @Subscribe
        public void on(EditBrandSucEvent e) {
            map = e.getSelectMap();
        }
    }

    @Test
    public void atMostFiveBrandsAreChosen() {
        loginAs("13800000001");
        Bundle b = new Bundle();
        // An empty list under "data" makes the picker start with nothing chosen.
        b.putSerializable("data", new ArrayList<BrandItem>());
        ZBrandSelectActivity a = open(ZBrandSelectActivity.class, b);
        RecyclerView rv = a.findViewById(R.id.mPullRefreshView);
        // Without an item animator, each click's rebind is laid out at once, and getChildAt keeps
        // pointing at the rows.
        rv.setItemAnimator(null);
        waitUntil(() -> {
            layout(a);
            return rv.getChildCount() == 7;
        });
        // The back placeholder and 新增 stand out from the bar; 确定 has a background of its own.
        assertTrue(contrast(a.findViewById(R.id.title_bar_back)) >= 3);
        assertTrue(contrast(a.findViewById(R.id.title_bar_right_tv)) >= 3);
        View ok = a.findViewById(R.id.selectBtn);
        assertTrue(ok.isShown() && ok.getHeight() > 0 && Color.alpha(solid(ok.getBackground())) == 255);
        // Six rows are clicked: the first five are chosen and the sixth is refused with the limit
        // toast.
        for (int i = 0; i < 6; i++) {
            rv.getChildAt(i).findViewById(R.id.llContent).performClick();
            layout(a);
        }
        assertToast("当前数量已达上限，无法添加，可点击取消已选择项再进行添加");

        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        click(a, R.id.selectBtn);
        EventBus.getDefault().unregister(chosen);
        // The confirmed map holds the five accepted brands, and the picker closes.
        assertEquals(5, chosen.map.size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewBrandNeedsNameAndLogo() throws Exception {
        loginAs("13800000001");
        pictureInGallery();
        ZBrandAddActivity a = open(ZBrandAddActivity.class, null);
        click(a, R.id.submitBtn);
        assertToast("请输入品牌名称");
        ((EditText) a.findViewById(R.id.newBrandName)).setText("海川");
        click(a, R.id.submitBtn);
        assertToast("请上传品牌图片");

        click(a, R.id.newBrandLogo);
        waitUntil(() -> true);
        click(a, R.id.submitBtn);
        waitToast("新增成功！");
        assertTrue(a.isFinishing());
        boolean found = false;
        // Searches the brand list for genre "0" for 海川 with a logo URL under /files/up-, the
        // uploaded picture.
        for (BrandItem i : Api.getInstance().mService.listBrandByGid("0").blockingFirst().getData()) {
            found |= i.getName().equals("海川") && i.getLogoPicUrl().contains("/files/up-");
        }
        assertTrue(found);
    }
}
