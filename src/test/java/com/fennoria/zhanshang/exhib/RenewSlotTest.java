package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;
import com.youth.banner.Banner;

import org.junit.Test;

/** Renew the banner slot from the Mine card: a code or "no code", then a renewal order. */
public class RenewSlotTest extends ExhibTest {

    /** Swipes the Mine card to its slot page and taps that page's 续费: the invite popup. */
    private static void renewFromSlotPage(MyFragment f, Activity mine) {
        Banner<?, ?> card = f.requireView().findViewById(R.id.xufeiRv);
        ViewPager2 pages = card.getViewPager2();
        card.setCurrentItem(2, false); // the second page; 0 and 3 are the loop's copies
        View page = row((RecyclerView) pages.getChildAt(0), pages.getCurrentItem());
        assertTrue(text(page, R.id.tv_end_time).startsWith("轮播到期时间："));
        View renew = page.findViewById(R.id.bt_buy);
        assertTrue("续费 shown", renew.isShown());
        click(mine, renew);
        assertNotNull("invite popup", mine.findViewById(R.id.popupInputDetermine));
    }

    /** The pay screen that the renewal opened: its amount. */
    private static String payAmount(Activity mine) {
        Intent pay = started(mine);
        assertEquals(".ui.mine.my.BuyBannerActivity", pay.getComponent().getShortClassName());
        assertEquals("7", pay.getStringExtra("day"));
        return pay.getStringExtra("amount");
    }

    @Test
    public void aCodeOrNoCodeThenThePayScreenForTheSlot() {
        loginAs("13800000001");
        MyFragment f = mineTab("会员账户");
        Activity mine = f.requireActivity();

        renewFromSlotPage(f, mine);
        click(mine, R.id.popupInputDetermine);
        assertNotNull("stays open", mine.findViewById(R.id.popupInputDetermine));
        click(mine, R.id.selectInviteCode);
        click(mine, R.id.popupInputDetermine);
        assertEquals("300.0", payAmount(mine));

        renewFromSlotPage(f, mine);
        ((TextView) mine.findViewById(R.id.inviteCodeTv)).setText("ZS2024");
        click(mine, R.id.popupInputDetermine);
        assertEquals("212.0", payAmount(mine));
    }
}
