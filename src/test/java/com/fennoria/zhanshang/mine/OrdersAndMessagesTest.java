/*
 * Covers OrderListActivity and SysMsgListActivity with data from the API for two accounts. row()
 * returns the bound item view at an adapter position in mPullRefreshView, so it is used only after
 * count() shows the list filled. The orders test checks that only the unpaid order shows a
 * countdown and opens payment. The messages test checks that opening the list clears the one
 * unread message on the server.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.mine.my.OrderListActivity;
import com.fennoria.zhanshang.ui.mine.my.SysMsgListActivity;

import org.junit.Test;

/** My orders with the pay countdown, system messages. */
public class OrdersAndMessagesTest extends JobTest {

    private static View row(android.app.Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.mPullRefreshView);
        // Throws NullPointerException if position i has no bound view holder.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void unpaidOrderCountsDownAndOpensPayment() {
        login("13800000002");
        OrderListActivity a = start(OrderListActivity.class, new Intent());
        until(a, () -> count(a.getWindow().getDecorView(), R.id.mPullRefreshView) == 2);
        TextView left = row(a, 0).findViewById(R.id.lefTimeTv);
        // The countdown text is filled in after the list loads, so the test waits for its 支付倒计时：
        // prefix before checking visibility.
        until(a, () -> left.getText().toString().startsWith("支付倒计时："));
        assertEquals(View.VISIBLE, left.getVisibility());
        // Row 1 is a paid order, which hides the countdown.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.lefTimeTv).getVisibility());

        tapItem(a, a.getWindow().getDecorView(), R.id.mPullRefreshView, 1, 0);
        // No started intent after tapping the paid row shows the tap opened no screen.
        assertNull("a paid order opens nothing", shadowOf(a).getNextStartedActivity());
        tapItem(a, a.getWindow().getDecorView(), R.id.mPullRefreshView, 0, 0);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertTrue(pay.getComponent().getClassName().endsWith("BuyBannerActivity"));
        // orderId 1 is the unpaid row's order. The default 0 would mean the extra was missing.
        assertEquals(1, pay.getIntExtra("orderId", 0));
    }

    @Test
    public void systemMessagesAreListedAndThenRead() {
        login("13800000001");
        assertEquals(1, Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData().getUnreadMessage());
        SysMsgListActivity a = start(SysMsgListActivity.class, new Intent());
        until(a, () -> count(a.getWindow().getDecorView(), R.id.mPullRefreshView) == 1);
        assertEquals("你的企业认证已审核通过。", ((TextView) row(a, 0).findViewById(R.id.msgContent)).getText().toString());
        // The unread count goes from 1 to 0 just by showing the list, with no row tapped.
        assertEquals(0, Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData().getUnreadMessage());
    }
}
