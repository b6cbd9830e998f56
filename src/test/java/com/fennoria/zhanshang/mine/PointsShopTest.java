/*
 * Follows an exchange in the points shop for account 13800000001, which holds 320 points. It goes
 * from the goods list through JifenBuy2Activity and the address screens, then checks balance and
 * stock through the API. points() and stock() read from the server, so end states are checked
 * there. The second test builds the confirm screen's intent itself and sends the chosen address as
 * a ChooseAddressSucEvent. The third checks the server's refusals directly.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.ChooseAddressSucEvent;
import com.fennoria.zhanshang.ui.JifenBuy2Activity;
import com.fennoria.zhanshang.ui.JifenBuyAddressEditActivity;
import com.fennoria.zhanshang.ui.mine.JifenBuyActivity;
import com.fennoria.zhanshang.ui.mine.JifenBuyAddressListActivity;
import com.fennoria.zhanshang.ui.mine.bean.AddressPrizeItemBean;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.utils.eventbus.EventBusUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The points shop, confirming an exchange, delivery addresses, and their rules. */
public class PointsShopTest extends JobTest {

    private static int points() {
        return Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData().getTotalPoints();
    }

    private static int stock(int i) {
        // Reads the actual stock of the i-th record in the myGoods response.
        return Api.getInstance().mService.myGoods(MyApp.getIns().token).blockingFirst().getData().getRecords().get(i).getActualStock();
    }

    @Test
    public void pickAGiftAddAnAddressAndExchange() {
        login("13800000001");
        JifenBuyActivity shop = start(JifenBuyActivity.class, new Intent());
        until(shop, () -> count(shop.getWindow().getDecorView(), R.id.rv_goods) == 3);
        tapItem(shop, shop.getWindow().getDecorView(), R.id.rv_goods, 2, 0);
        // The third gift is out of stock, and the tap is refused with a toast before any dialog
        // opens.
        assertEquals("库存不足", toast());
        tapItem(shop, shop.getWindow().getDecorView(), R.id.rv_goods, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        // The quantity starts at 1, so lowering it is refused with 数量不能为0.
        d.findViewById(R.id.rl_reduce).performClick();
        assertEquals("数量不能为0", toast());
        d.findViewById(R.id.btn_duihuan).performClick();
        until(shop, () -> !d.isShowing());
        Activity confirmPage = next(shop);
        assertTrue(confirmPage instanceof JifenBuy2Activity);

        click(confirmPage, confirmPage.findViewById(R.id.btn_duihuan));
        // No address has been chosen yet, so the exchange is refused on screen.
        assertEquals("请先选择收货地址", toast());

        click(confirmPage, confirmPage.findViewById(R.id.rl_address));
        Activity list = next(confirmPage);
        // This account has no saved address at first, so the list shows its empty view.
        until(list, () -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(list, list.findViewById(R.id.btn_duihuan));
        Activity edit = next(list);
        assertTrue(edit instanceof JifenBuyAddressEditActivity);
        click(edit, edit.findViewById(R.id.btn_duihuan));
        // The receiver name is checked first, before phone, detail and area.
        assertEquals("收货人不能为空", toast());
        ((EditText) edit.findViewById(R.id.tv_name)).setText("张伟");
        ((EditText) edit.findViewById(R.id.tv_phone)).setText("13800000001");
        ((EditText) edit.findViewById(R.id.actExhibitorAddressInfo)).setText("展会路88号");
        click(edit, edit.findViewById(R.id.btn_duihuan));
        assertEquals("地区不能为空", toast());
        // The click is made inside the waited condition, so rl_area is clicked again on each try
        // until the picker shows 确定.
        until(edit, () -> {
            click(edit, edit.findViewById(R.id.rl_area));
            return find(edit.getWindow().getDecorView(), "确定") != null;
        });
        tap(edit, "确定");
        // Confirming without scrolling keeps the picker's first choice, which with this data is
        // 江西省-南昌市-南昌县.
        assertEquals("江西省-南昌市-南昌县", text(edit.getWindow().getDecorView(), R.id.actExhibitorAreaInfo));
        click(edit, edit.findViewById(R.id.btn_duihuan));
        until(edit, edit::isFinishing);
        assertEquals("添加成功", toast());

        // A fresh list started with the first list's intent shows the new address. Picking row 0
        // fills the confirm page's address block.
        Activity list2 = start(JifenBuyAddressListActivity.class, list.getIntent());
        until(list2, () -> count(list2.getWindow().getDecorView(), R.id.rv_goods) == 1);
        tapItem(list2, list2.getWindow().getDecorView(), R.id.rv_goods, 0, 0);
        until(confirmPage, () -> confirmPage.findViewById(R.id.rl_address_show).getVisibility() == View.VISIBLE);

        click(confirmPage, confirmPage.findViewById(R.id.btn_duihuan));
        // One of the first gift costs 200 points.
        assertNotNull(find(confirmPage.getWindow().getDecorView(), "实际支付200积分"));
        confirm(confirmPage);
        until(confirmPage, confirmPage::isFinishing);
        assertEquals("兑换成功", toast());
        assertEquals(120, points());
        // 320 minus 200 leaves 120 points, and the first gift's stock drops by one to 19.
        assertEquals(19, stock(0));
    }

    @Test
    public void anExchangeBeyondThePointsShowsTheShortageDialog() throws Exception {
        login("13800000001");
        JSONObject address = new JSONObject().put("contactsName", "张伟").put("contactsPhone", "13800000001")
                .put("province", 330000).put("city", 330100).put("area", 330110).put("address", "展会路88号");
        // A real saved address is needed so the event below carries a record that has an id.
        Api.getInstance().mService.addAddress(RequestBodyUtils.getRequestBody(address)).blockingFirst();
        AddressPrizeItemBean ticket = new AddressPrizeItemBean();
        ticket.setId(2);
        ticket.setName("展会门票");
        ticket.setNum(1);
        // One ticket at 500 points against the 320 held, so the exchange cannot be paid.
        Intent i = new Intent().putExtra("point", 500).putExtra("sum", 1).putExtra("name", "展会门票")
                .putExtra("totalPoint", 320).putExtra("customerId", 1).putExtra("chooseGoodbean", ticket);
        JifenBuy2Activity a = start(JifenBuy2Activity.class, i);
        EventBusUtil.post(new ChooseAddressSucEvent(Api.getInstance().mService.myAddress(MyApp.getIns().token)
                .blockingFirst().getData().getRecords().get(0)));
        click(a, a.findViewById(R.id.btn_duihuan));
        confirm(a);
        until(a, () -> find(a.getWindow().getDecorView(), "积分不够暂时无法支付") != null);
        assertEquals(320, points());
        // The refused exchange changes neither the balance nor the second record's stock of 5.
        assertEquals(5, stock(1));
    }

    @Test
    public void serverRulesOfStockAndAddress() throws Exception {
        login("13800000001");
        JSONObject tooMany = new JSONObject().put("userId", 1)
                .put("prizeList", new JSONArray().put(new JSONObject().put("id", 2).put("num", 6)));
        // Asking for 6 of gift id 2 is refused as more than its stock.
        assertEquals("库存不足", Api.getInstance().mService.checkGoods(RequestBodyUtils.getRequestBody(tooMany)).blockingFirst().getMsg());
        JSONObject noAddress = new JSONObject().put("userId", 1).put("addressId", 0)
                .put("prizeList", new JSONArray().put(new JSONObject().put("id", 1).put("num", 1)));
        // addressId 0 stands for no chosen address, and buyGoods refuses it.
        assertEquals("请先选择收货地址", Api.getInstance().mService.buyGoods(RequestBodyUtils.getRequestBody(noAddress)).blockingFirst().getMsg());
        JSONObject noDetail = new JSONObject().put("contactsName", "张伟").put("contactsPhone", "13800000001")
                .put("province", 330000).put("city", 330100).put("area", 330110);
        // The same address without its detail field is refused by addAddress.
        assertEquals("请输入详细地址", Api.getInstance().mService.addAddress(RequestBodyUtils.getRequestBody(noDetail)).blockingFirst().getMsg());
    }
}
