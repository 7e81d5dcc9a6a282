package com.ralvarex.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralvarex.client.act.shop.PublishOrderActivity;
import com.ralvarex.client.act.shop.ShopDetailActivity;
import com.ralvarex.client.act.shop.ShopListActivity;
import com.ralvarex.client.act.wode.ManageReceiptAddressActivity;
import com.ralvarex.client.act.wode.ManageUpdateAddressActivity;
import com.ralvarex.client.act.wode.MyOrderActivity;
import com.ralvarex.client.act.wode.WodeAlreadyOrderInfoActivity;
import com.ralvarex.client.act.wode.WodePublishOrderActivity;
import com.ralvarex.client.bean.PaidOrderBean;
import com.ralvarex.client.bean.PendingPaymentBean;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.utils.SharedPreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ralvarex.client.MeJobsTest.USER_ID;
import static com.ralvarex.client.MeJobsTest.clickSheetItem;
import static com.ralvarex.client.MeJobsTest.follow;
import static com.ralvarex.client.MeJobsTest.list;
import static com.ralvarex.client.MeJobsTest.openHome;
import static com.ralvarex.client.MeJobsTest.started;
import static com.ralvarex.client.MeJobsTest.text;
import static com.ralvarex.client.MeJobsTest.waitFor;
import static com.ralvarex.client.MeJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's jobs (book shop, order and payment, cart and orders), logged in from the launcher against the local
 * server as the seeded shop user 13600000000. Payment goes through the billing stand-ins, which answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Before
    public void server() {
        TestServer.get();
        WaitPayBean.address_name = null; // the pending order's address is static: none left from earlier tests
        WaitPayBean.address_id = null;
    }

    /**
     * 曲谱教程 → 教程 → the book of a level tag, quantity 2 → 立即购买 (freight) → 确认订单: another address through the
     * picker, WeChat Pay → an unpaid order; the stand-in's failure shows on return, and only the test's own "paid"
     * result (what the WeChat callback would store) closes the screen.
     */
    @Test
    public void buyABookFromTheShopList() {
        openHome();
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        ListView categories = shops.findViewById(R.id.shopListActivity_Xlist);
        assertEquals(2, categories.getAdapter().getCount());
        shadowOf(categories).performItemClick(0);
        ShopDetailActivity detail = follow(shops, ShopDetailActivity.class);
        waitFor(() -> "电吉他一级教程（示例）".equals(text(detail, R.id.shopDetail_Title_Tv)));
        tag(detail, R.id.shopDetailGridLevel_Tv, R.id.shopDetailLevelItem_Tv, 1); // 二级
        waitFor(() -> "电吉他二级练习册（示例）".equals(text(detail, R.id.shopDetail_Title_Tv)));
        detail.findViewById(R.id.shopDetailAdd_Btn).performClick();
        assertEquals("X2", text(detail, R.id.shopDetailNum_Edit));
        detail.findViewById(R.id.ShopDetailBuy_Tv).performClick();

        ActivityController<PublishOrderActivity> controller =
                Robolectric.buildActivity(PublishOrderActivity.class, started(detail, PublishOrderActivity.class)).setup();
        PublishOrderActivity order = controller.get();
        assertEquals("35.5", text(order, R.id.orderInfo_price_tv));
        assertEquals("X2", text(order, R.id.orderInfo_num_tv));
        assertEquals("去付款（￥81.0）", text(order, R.id.orderInfo_tv_day)); // 2 × 35.50 + 10.00 freight
        waitFor(() -> order.findViewById(R.id.addr_layout).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.addr_layout).performClick();
        Intent pick = started(order, ManageReceiptAddressActivity.class);
        ManageReceiptAddressActivity addresses = Robolectric.buildActivity(ManageReceiptAddressActivity.class, pick).setup().get();
        ListView rows = addresses.findViewById(R.id.activity_receipt_listView);
        waitFor(() -> rows.getAdapter().getCount() > 2);
        // an address opened for editing on the way, and left with back, does not end the picking
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.receiverUpdate).performClick();
        shadowOf(addresses).receiveResult(started(addresses, ManageUpdateAddressActivity.class), Activity.RESULT_CANCELED, null);
        for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) { // below the pull-to-refresh header
            if ("王示例（单位）".equals(((ReceiptAddrBean.Data) rows.getAdapter().getItem(i)).getAddress_username())) {
                shadowOf(rows).performItemClick(i);
            }
        }
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), null);
        assertEquals("王示例（单位）", text(order, R.id.addressName));

        int before = TestServer.get().orders(USER_ID).size();
        order.findViewById(R.id.wxpay_layout).performClick();
        order.findViewById(R.id.orderInfo_tv_day).performClick();
        waitForToast("微信支付不可用，订单未支付");
        List<JsonObject> orders = TestServer.get().orders(USER_ID);
        assertEquals(before + 1, orders.size());
        JsonObject made = orders.get(orders.size() - 1);
        assertEquals("5:2", made.get("order_details").getAsString());
        assertEquals("3", made.get("order_address").getAsString());
        assertEquals("81.00", made.get("order_totalprice").getAsString());
        assertEquals("1", made.get("order_paystatus").getAsString()); // unpaid

        controller.pause().resume();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        SharedPreferUtils.PutWXPay(order, 0); // test-only: the paid result a real WeChat callback would store
        controller.pause().resume();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
    }

    /** 购买数量 stays within 1–99; a sold-out book hides 立即购买 and 加入购物车. */
    @Test
    public void quantityLimitsAndSoldOut() {
        ShopDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.shopDetailJian_Btn).performClick();
        assertEquals(detail.getString(R.string.shopJian), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 98; i++) {
            detail.findViewById(R.id.shopDetailAdd_Btn).performClick();
        }
        assertEquals("X99", text(detail, R.id.shopDetailNum_Edit));
        detail.findViewById(R.id.shopDetailAdd_Btn).performClick();
        assertEquals(detail.getString(R.string.shopAdd), ShadowToast.getTextOfLatestToast());
        assertEquals("X99", text(detail, R.id.shopDetailNum_Edit));

        tag(detail, R.id.shopDetailGridKinds_Tv, R.id.shopDetailJobItem_Tv, 1); // 电贝司: sold out
        waitFor(() -> detail.findViewById(R.id.ShopDetailnone_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ShopDetailBuy_Tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ShopDetailJoin_Tv).getVisibility());
    }

    /**
     * 加入购物车 twice → the cart icon → 我的订单 待付款: select both, the total keeps the decimals (2 × 45.00 + 35.50),
     * 结算 → 确认订单 with Alipay → an unpaid order, and the goods leave the cart.
     */
    @Test
    public void cartCheckoutFromTheUnpaidTab() {
        ShopDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.shopDetailAdd_Btn).performClick();
        detail.findViewById(R.id.ShopDetailJoin_Tv).performClick();
        waitForToast("加入购物车成功");
        ShadowToast.reset();
        tag(detail, R.id.shopDetailGridLevel_Tv, R.id.shopDetailLevelItem_Tv, 1); // 二级
        waitFor(() -> "电吉他二级练习册（示例）".equals(text(detail, R.id.shopDetail_Title_Tv)));
        detail.findViewById(R.id.shopDetailJian_Btn).performClick();
        detail.findViewById(R.id.ShopDetailJoin_Tv).performClick();
        waitForToast("加入购物车成功");

        detail.findViewById(R.id.act_right_bt_img1).performClick();
        MyOrderActivity orders = follow(detail, MyOrderActivity.class);
        ListView cart = orders.findViewById(R.id.frg_my_order_daifukuan_list);
        waitFor(() -> cart.getAdapter().getCount() >= 2);
        for (String goods : new String[]{"1", "5"}) {
            CheckBox box = cartRow(cart, goods).findViewById(R.id.item_my_order_daifukuan_checkbox);
            box.setPressed(true);
            box.performClick();
        }
        assertEquals("￥125.5", text(orders, R.id.act_my_order_price));
        orders.findViewById(R.id.act_my_order_jiesuan).performClick();
        WodePublishOrderActivity checkout = follow(orders, WodePublishOrderActivity.class);
        assertEquals("去付款（￥125.5）", text(checkout, R.id.orderInfo_tv_day));
        waitFor(() -> !text(checkout, R.id.addressName).isEmpty());

        int before = TestServer.get().orders(USER_ID).size();
        checkout.findViewById(R.id.orderInfo_tv_day).performClick();
        waitForToast("支付宝支付不可用，订单未支付");
        List<JsonObject> made = TestServer.get().orders(USER_ID);
        assertEquals(before + 1, made.size());
        assertEquals("1:2,5:1", made.get(made.size() - 1).get("order_details").getAsString());
        assertEquals("125.50", made.get(made.size() - 1).get("order_totalprice").getAsString());
        assertEquals("1", made.get(made.size() - 1).get("order_paystatus").getAsString());
        assertEquals(0, list("shoppingcartList", "shoppingcart_user_id", USER_ID).size());
    }

    /** A long press on a cart row → 删除: the row goes, and the server drops it (a call signed with the user's token). */
    @Test
    public void longPressDeletesACartRow() {
        MeJobsTest.call("addShoppingcart", "shoppingcart_user_id", USER_ID, "shoppingcart_goods_id", "2", "shoppingcart_quantity", "1");
        openHome();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView cart = orders.findViewById(R.id.frg_my_order_daifukuan_list);
        waitFor(() -> cart.getAdapter().getCount() >= 1);
        int position = -1;
        for (int i = 0; i < cart.getAdapter().getCount(); i++) {
            position = "2".equals(((PendingPaymentBean) cart.getAdapter().getItem(i)).getGoods_id()) ? i : position;
        }
        int rows = cart.getAdapter().getCount();
        AdapterView.OnItemLongClickListener longPress = cart.getOnItemLongClickListener();
        longPress.onItemLongClick(cart, null, position, 0);
        clickSheetItem(0);
        assertEquals(rows - 1, cart.getAdapter().getCount());
        waitFor(() -> list("shoppingcartList", "shoppingcart_user_id", USER_ID).size() == rows - 1);
    }

    /** 已付款 → an order's details (goods, address, total) → 删除订单: gone from the tab and the server. */
    @Test
    public void paidOrderDetailsAndDelete() {
        openHome();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        orders.findViewById(R.id.act_my_order_yifukuan).performClick();
        ListView paid = orders.findViewById(R.id.frg_my_order_yifukuan_list);
        waitFor(() -> paid.getAdapter().getCount() == 1);
        assertEquals("202401020002", ((PaidOrderBean) paid.getAdapter().getItem(0)).getOrder_num());
        shadowOf(paid).performItemClick(0);
        Intent open = started(orders, WodeAlreadyOrderInfoActivity.class);
        WodeAlreadyOrderInfoActivity info = Robolectric.buildActivity(WodeAlreadyOrderInfoActivity.class, open).setup().get();
        assertEquals("王示例", text(info, R.id.addressName));
        assertEquals("￥58.00", text(info, R.id.orderInfo_Price));
        assertEquals("爵士鼓一级教程（示例）", text(info, R.id.orderInfo_tv_title));

        info.findViewById(R.id.del_orderInfo_tv).performClick();
        waitFor(info::isFinishing);
        shadowOf(orders).receiveResult(open, shadowOf(info).getResultCode(), null);
        assertEquals(0, paid.getAdapter().getCount());
        assertEquals(0, list("paidOrder", "user_id", USER_ID).size());
    }

    /** 我的订单 recreated (a rotation) keeps its two tabs' fragments: none added over the restored ones. */
    @Test
    public void recreatedOrdersKeepTwoFragments() {
        openHome();
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
    }

    /** The detail screen as the study guide opens it (WaitPayBean.shopType, major and level extras), after login. */
    private static ShopDetailActivity openDetail(int level) {
        openHome();
        WaitPayBean.shopType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("major_id", 1).putExtra("level", level);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.shopDetail_Title_Tv).startsWith(level == 1 ? "电吉他一级" : "电吉他二级"));
        return detail;
    }

    /** Taps tag number position of a tag grid (专业 or 等级). */
    private static void tag(Activity detail, int grid, int item, int position) {
        GridView tags = detail.findViewById(grid);
        tags.getAdapter().getView(position, null, tags).findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View cartRow(ListView cart, String goodsId) {
        for (int i = 0; i < cart.getAdapter().getCount(); i++) {
            if (goodsId.equals(((PendingPaymentBean) cart.getAdapter().getItem(i)).getGoods_id())) {
                return cart.getAdapter().getView(i, null, cart);
            }
        }
        throw new AssertionError("not in the cart: " + goodsId);
    }
}
