/*
 * Tests paying a housekeeping order on OrderPayChooseActivity by wallet balance, cash on delivery,
 * WeChat and Alipay, checking the screen and BackendServer's order state and balance in fen. Each
 * test reaches the pay screen by booking a new order with the BookHousekeepingTest helpers or
 * through the Orders tab, and payScreen waits until the amount is filled in. shownOrders and
 * rowShowing find an order row by its visible texts in the ViewPager's current list. backToIndex
 * replays the home screen's return to the front so its selected tab and list can be checked. Order
 * state 0 is unpaid, and state 1 goes with a row showing 待服务.
 */
package com.quabevia.jiazheng.pay;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.garroza.base.utils.AppManager;
import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.HomeOrderDetailActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverVideoActivity;
import com.quabevia.jiazheng.orderjiazheng.fragments.ReserverFragment;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static com.quabevia.jiazheng.orderjiazheng.BookHousekeepingTest.chooseAddressAndTime;
import static com.quabevia.jiazheng.orderjiazheng.BookHousekeepingTest.openBooking;
import static com.quabevia.jiazheng.orderjiazheng.BookHousekeepingTest.submit;
import static com.quabevia.jiazheng.orderjiazheng.BookHousekeepingTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a housekeeping order on OrderPayChooseActivity: balance, cash on delivery, WeChat, Alipay. */
public class PayOrderTest extends AppTestBase {

    @Test
    public void payingANewOrderFromTheBalanceReturnsToTheOrdersTab() {
        ReserverVideoActivity reserver = openBooking();
        View form = tab(reserver, ReserverFragment.class);
        chooseAddressAndTime(reserver, form);
        OrderPayChooseActivity pay = submit(reserver, form);
        // The order just booked is read as the first one BackendServer lists for the demo user,
        // and the balance is recorded before paying so the charge can be worked out afterwards.
        final String sn = BackendServer.orders(DEMO).get(0);
        long balance = BackendServer.balanceFen(DEMO);

        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // The wallet payment asks for confirmation in a dialog, and nothing is paid until 确定 is
        // pressed.
        clickInDialog("确定");
        waitUntil("the payment", started(IndexActivity.class));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.orderState(sn));
        // The amount on screen drops its first character (the currency sign) and is turned from 元
        // into fen: a text such as ￥80 gives 80 × 100 = 8000 fen taken from the balance.
        long due = Long.parseLong(text(pay, R.id.money).substring(1)) * 100;
        assertEquals(balance - due, BackendServer.balanceFen(DEMO));
        assertTrue(pay.isFinishing());

        // Paying sends an intent back to the running home screen, and backToIndex delivers it so
        // the Orders tab can be checked.
        IndexActivity index = backToIndex();
        assertTrue(index.findViewById(R.id.tab_order).isSelected());
        shownOrders(index, "日常保洁", "待服务");
    }

    @Test
    public void cashOnDeliveryFromTheOrderListReturnsToTheOrdersTab() {
        OrderPayChooseActivity pay = payFromOrderList();
        String sn = pay.getIntent().getStringExtra("order_group_sn");
        pay.findViewById(R.id.call_pay_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        clickInDialog("确定");
        waitUntil("the change", started(IndexActivity.class));
        assertEquals("订单已改成上门收费", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.orderState(sn));
        // Cash on delivery moves the order to state 1 without touching the demo user's 50000 fen
        // (500 元) balance.
        assertEquals(50000, BackendServer.balanceFen(DEMO));

        IndexActivity index = backToIndex();
        shownOrders(index, "擦玻璃", "待服务");
    }

    @Test
    public void aBalanceTooSmallSendsTheUserToRechargeFromTheDetail() {
        // 5000 fen is 50 元, which is less than the 80 元 擦玻璃 order, so paying from the wallet must
        // be refused.
        BackendServer.setBalanceFen(DEMO, 5000);
        IndexActivity index = openHomeLoggedIn("北京市");
        ListView orders = shownOrders(index, "擦玻璃");
        int row = rowShowing(orders, "擦玻璃");
        orders.performItemClick(null, row, 0);
        final HomeOrderDetailActivity detail = startNext(HomeOrderDetailActivity.class);
        // The detail screen loads the order before it shows its pay line, so the click waits until
        // that line is shown.
        waitUntil("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.line_pay).isShown();
            }
        });
        detail.findViewById(R.id.line_pay).performClick();
        OrderPayChooseActivity pay = payScreen();
        String sn = pay.getIntent().getStringExtra("order_group_sn");

        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // The test expects a dialog asking the user to recharge rather than a payment attempt.
        assertTrue(dialogTexts().contains("你的余额不足,请去充值"));
        clickInDialog("去充值");
        startNext(RechargeActivity.class);
        assertEquals(0, BackendServer.orderState(sn));
        assertEquals(5000, BackendServer.balanceFen(DEMO));
        // A refused wallet payment must not reach the server at all: no /walletPay request is
        // recorded, and the order and balance stay as they were.
        assertFalse(BackendServer.calls().contains("/walletPay"));
    }

    @Test
    public void weChatAndAlipayEndUnpaid() {
        final OrderPayChooseActivity pay = payFromOrderList();
        String sn = pay.getIntent().getStringExtra("order_group_sn");

        pay.findViewById(R.id.weixin_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // With WeChat absent the screen only shows a toast. WeChat stays selected, so after
        // installing it a second OkPay click is enough.
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
        // With WeChat installed the screen makes the order at WeChat's order service and sends it
        // to WeChat, which answers unpaid (the user left WeChat without paying)
        installWeChat();
        pay.findViewById(R.id.OkPay).performClick();
        WXPayEntryActivity answer = startNextWhenAsked(WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // WXPayEntryActivity closes itself after reporting the cancelled payment, while the pay
        // screen stays open so the user can choose again.
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());

        // The toast history is cleared so that the wait below can only be met by Alipay's answer,
        // not by an earlier toast.
        ShadowToast.reset();
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        waitUntil("Alipay's answer", toastShown("支付失败"));
        // The order info handed to Alipay carries the 擦玻璃 order's 80 元 as total_fee="80.00".
        assertTrue(PayTask.getLastOrderInfo().contains("total_fee=\"80.00\""));
        assertFalse(pay.isFinishing());
        assertEquals(0, BackendServer.orderState(sn));
        assertEquals(50000, BackendServer.balanceFen(DEMO));
    }

    // ---------------------------------------------------------------------------------------

    /** Orders tab › the unpaid 擦玻璃 order's pay button. */
    private static OrderPayChooseActivity payFromOrderList() {
        IndexActivity index = openHomeLoggedIn("北京市");
        ListView orders = shownOrders(index, "擦玻璃");
        // The pay button is clicked on a row that the adapter builds fresh, not on an attached
        // child. This relies on the adapter wiring the button's click listener when it builds the
        // row.
        orders.getAdapter().getView(rowShowing(orders, "擦玻璃"), null, orders).findViewById(R.id.go_pay).performClick();
        return payScreen();
    }

    /**
     * Starts the next OrderPayChooseActivity and waits until the amount text is non-empty, which
     * is how the tests know the order has loaded.
     */
    private static OrderPayChooseActivity payScreen() {
        final OrderPayChooseActivity pay = startNext(OrderPayChooseActivity.class);
        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.money).length() > 0;
            }
        });
        return pay;
    }

    /** Opens the Orders tab and returns its shown list once a row there shows all the texts. */
    private static ListView shownOrders(IndexActivity index, final String... shown) {
        // Clicking the tab only when it is not selected avoids a second click while the Orders tab
        // is already showing.
        if (!index.findViewById(R.id.tab_order).isSelected()) {
            index.findViewById(R.id.tab_order).performClick();
        }
        // The order lists sit in pages of a ViewPager inside the activity's orderFragment, and
        // only the current page's list is searched.
        final ViewPager pager = (ViewPager) index.orderFragment.getView().findViewById(R.id.order_pager);
        waitUntil("the order list showing " + java.util.Arrays.toString(shown), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = currentList(pager);
                // The list is null until the current page's fragment has a view, and it must also
                // be shown and contain a matching row before the wait ends.
                return list != null && list.isShown() && rowShowing(list, shown) >= 0;
            }
        });
        return currentList(pager);
    }

    /** The position of the first row showing all the texts, or -1. */
    private static int rowShowing(ListView list, String... texts) {
        // Every adapter position gets a new row view with no recycled view, so rows scrolled out
        // of sight are matched too. The first position whose texts include all the wanted ones
        // wins.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            List<String> row = visibleTexts(list.getAdapter().getView(p, null, list));
            if (row.containsAll(java.util.Arrays.asList(texts))) return p;
        }
        return -1;
    }

    private static ListView currentList(ViewPager pager) {
        // The page's ListView is looked up in the fragment at the pager's current position. A
        // fragment whose view is not yet created gives null.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.order_list);
    }

    /** Brings the running home screen (singleTask) back to the front with the intent the app started. */
    private static IndexActivity backToIndex() {
        // Reading the next started activity consumes the intent that payment sent. Its "index"
        // extra of 1 is what makes the home screen select the Orders tab.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", 0));
        IndexActivity index = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
        // it went to the background when the other screens opened, and comes back to the front
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // The lifecycle calls run in the order Android uses to bring a stopped singleTask activity
        // back: pause and stop first, then onNewIntent with the intent, then restart, start and
        // resume.
        host.callActivityOnPause(index);
        host.callActivityOnStop(index);
        host.callActivityOnNewIntent(index, intent);
        host.callActivityOnRestart(index);
        host.callActivityOnStart(index);
        host.callActivityOnResume(index);
        return index;
    }
}
