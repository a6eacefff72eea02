/*
 * Covers long-term housekeeping from booking through the orders list. Booking uses
 * ReserverLongActivity, where the count, weekday and time grids are chosen after an address.
 * Submitting asks BackendServer for the first service date and shows it in a LongTimeDialog; only
 * confirming that dialog creates the order and opens LongPayActivity. Other tests create orders
 * directly with BackendServer.addLongOrder and reach them through Me › 长期订单, where rows can be
 * paid, cancelled or deleted, and a paid order's detail lists its services. Balances are checked
 * in fen, with 28000 matching the ￥280 price.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.pay.LongPayActivity;
import com.quabevia.jiazheng.view.LongTimeDialog;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Long-term housekeeping: booking it from its page, paying it, and the long-term orders under Me. */
public class LongTermTest extends ServiceScreens {

    @Test
    public void bookLongTermHousekeepingAndPayFromTheBalance() {
        ReserverLongActivity form = openLongTermBooking();
        assertEquals("长期保姆", text(form, R.id.title));
        // The address has to come before the count; a count tapped without an address only repeats
        // the address toast.
        chooseAddress(form, form.findViewById(R.id.choose_address));
        ((GridView) form.findViewById(R.id.count_gridView)).performItemClick(null, 0, 0);
        // Count position 0 prices the order at ￥280; the first-date dialog later names four
        // services for it.
        assertEquals("还需支付:￥280", text(form, R.id.result_money));
        GridView days = (GridView) form.findViewById(R.id.day_gridView);
        days.performItemClick(null, 0, 0);
        // Day positions 0 and 6 are sent as serviceDayOfWeek "1,7", and time position 1 is sent as
        // serviceStartHour "10:00".
        days.performItemClick(null, 6, 6);
        ((GridView) form.findViewById(R.id.time_gridView)).performItemClick(null, 1, 1);

        form.findViewById(R.id.reserver).performClick();
        // Submit first asks BackendServer for the first date, and the LongTimeDialog shows only
        // once that answer arrives.
        waitUntil("the first date", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LongTimeDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("首次服务时间(共4次)", ((TextView) first.findViewById(R.id.long_time_title)).getText().toString());
        // The first date must fall on one of the two chosen weekdays, 周一 or 周日.
        assertTrue(((TextView) first.findViewById(R.id.long_time_date)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} (周一|周日)"));
        first.findViewById(R.id.long_time_confirm).performClick();
        final LongPayActivity pay = startNextWhenAsked(LongPayActivity.class);
        // Confirming the dialog both opens the pay screen and finishes the form.
        assertTrue(form.isFinishing());
        // The order at index 0 of DEMO's orders is taken as the one just made.
        final String sn = BackendServer.orders(DEMO).get(0);
        assertEquals("long", BackendServer.orderKind(sn));
        assertEquals("1,7", BackendServer.lastParams("/longOrder").get("serviceDayOfWeek"));
        assertEquals("10:00", BackendServer.lastParams("/longOrder").get("serviceStartHour"));

        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.money).length() > 0;
            }
        });
        assertEquals("￥280", text(pay, R.id.money));
        // wallet_layoot selects the balance, and OkPay then asks for confirmation.
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        confirmDialog("确定要支付该订单吗?", "确定");
        waitUntil("the long-term orders", started(LongOrdersActivity.class));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.orderState(sn));
        // The balance drops from 50000 fen by the 28000 fen price.
        assertEquals(50000 - 28000, BackendServer.balanceFen(DEMO));
        final ListView list = (ListView) startNext(LongOrdersActivity.class).findViewById(R.id.list_view);
        waitUntil("the paid order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The paid order's row shows 待服务.
                return positionOf(list, "待服务") >= 0;
            }
        });
    }

    @Test
    public void bookingAsksForEachChoiceAndSkipsABookedOutSlot() {
        ReserverLongActivity form = openLongTermBooking();
        View submit = form.findViewById(R.id.reserver);
        GridView counts = (GridView) form.findViewById(R.id.count_gridView);
        // The checks run in order (address, count, date, time), and each toast names the first
        // missing choice.
        submit.performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        counts.performItemClick(null, 1, 1);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        chooseAddress(form, form.findViewById(R.id.choose_address));
        submit.performClick();
        assertEquals("请选择次数", ShadowToast.getTextOfLatestToast());
        counts.performItemClick(null, 1, 1);
        submit.performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        GridView days = (GridView) form.findViewById(R.id.day_gridView);
        days.performItemClick(null, 6, 6);
        // Tapping day 6 a second time deselects it, so the date is still missing.
        days.performItemClick(null, 6, 6);
        submit.performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        days.performItemClick(null, 4, 4);
        // the evening slot is booked out (the page marks it "1"): tapping it chooses nothing
        ((GridView) form.findViewById(R.id.time_gridView)).performItemClick(null, 4, 4);
        submit.performClick();
        assertEquals("请选择服务时间段", ShadowToast.getTextOfLatestToast());
        // settle gives any request that was started time to reach BackendServer before the test
        // asserts that /longFirstDate was never called.
        settle(200);
        assertFalse(BackendServer.calls().contains("/longFirstDate"));
    }

    @Test
    public void longOrdersPayAnUnpaidOneThenSeeItsServicesAndCancelOne() {
        // Creates an unpaid order of four services on days "2,4" at 14:00 directly in
        // BackendServer, so the test starts at the list.
        final String sn = BackendServer.addLongOrder(DEMO, 4, "2,4", "14:00");
        IndexActivity index = openHomeLoggedIn("北京市");
        ListView list = openLongOrders(index, "待支付");
        // The row shows the count and the price together as "4次/280元".
        assertTrue(visibleTexts(list).contains("4次/280元"));
        clickRow(list, "长期保姆");
        // Tapping an unpaid row only shows a toast; paying goes through the row's line_pay button.
        assertEquals("该订单还未支付", ShadowToast.getTextOfLatestToast());

        childOf(list, "长期保姆").findViewById(R.id.line_pay).performClick();
        final LongPayActivity pay = startNext(LongPayActivity.class);
        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.money).length() > 0;
            }
        });
        // WeChat, installed, makes its order and answers unpaid
        installWeChat();
        pay.findViewById(R.id.weixin_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // On the weixin path the entry activity finishes with the toast 取消支付 and the order stays
        // at state 0, so the same pay screen can retry with the balance.
        assertTrue(startNextWhenAsked(WXPayEntryActivity.class).isFinishing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.orderState(sn));
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        confirmDialog("确定要支付该订单吗?", "确定");
        waitUntil("the long-term orders", started(LongOrdersActivity.class));
        assertEquals(1, BackendServer.orderState(sn));
        assertEquals(50000 - 28000, BackendServer.balanceFen(DEMO));

        list = waitForRow((ListView) startNext(LongOrdersActivity.class).findViewById(R.id.list_view), "待服务");
        clickRow(list, "长期保姆");
        LongOrderDetailActivity detail = startNext(LongOrderDetailActivity.class);
        assertEquals("长期保姆", text(detail, R.id.title));
        final ListView services = servicesOn(detail, 0);
        waitUntil("the services to come", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The services page lists four entries, one for each service the order was created
                // with.
                return services.getAdapter() != null && services.getAdapter().getCount() == 4;
            }
        });
        services.getAdapter().getView(0, null, services).findViewById(R.id.cancel_order).performClick();
        cancelWithFirstReason(startNext(OrderCancelActivity.class));
        // that one service's share goes back to the balance
        waitUntil("the refund", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refund is 7000 fen, a quarter of 28000, which is one service out of four.
                return BackendServer.balanceFen(DEMO) == 50000 - 28000 + 7000;
            }
        });
        // The cancel is sent for the service's own sn, the order's sn followed by "-1".
        assertEquals(sn + "-1", BackendServer.lastParams("/cancelOrder").get("order_sn"));
    }

    @Test
    public void aLongOrderCancelledFromTheListCanThenBeDeleted() {
        final String sn = BackendServer.addLongOrder(DEMO, 4, "2,4", "14:00");
        IndexActivity index = openHomeLoggedIn("北京市");
        ListView list = openLongOrders(index, "待支付");
        childOf(list, "长期保姆").findViewById(R.id.cancel_order).performClick();
        cancelWithFirstReason(startNext(OrderCancelActivity.class));
        waitUntil("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test expects state 5 once the cancel from the list has been answered.
                return BackendServer.orderState(sn) == 5;
            }
        });

        list = openLongOrders(index, "已取消");
        // A row under 已取消 hides its button layout, so deleting goes through tapping the row.
        assertTrue(childOf(list, "长期保姆").findViewById(R.id.button_layout).getVisibility() != View.VISIBLE);
        clickRow(list, "长期保姆");
        confirmDialog("此订单已取消,是否删除", "删除");
        waitUntil("the delete", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !BackendServer.orders(DEMO).contains(sn);
            }
        });
        // settle lets the delete answer's toast appear before it is checked.
        settle(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The main looper clock is advanced 400 ms before the test checks that the row is gone.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(-1, positionOf(list, "长期保姆"));
    }

    // ---------------------------------------------------------------------------------------

    /** Home › 长期保姆 › its page › the page's book button (the bridge's cqd_create_order). */
    private static ReserverLongActivity openLongTermBooking() {
        return bookOnServicePage("长期保姆", ReserverLongActivity.class);
    }

    /** Picks the first of the stand-in's reasons and confirms. */
    private static void cancelWithFirstReason(final OrderCancelActivity cancel) {
        final ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        waitUntil("the reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait counts laid-out children, because the click below passes the view of
                // child 0.
                return reasons.getChildCount() > 0;
            }
        });
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        cancel.findViewById(R.id.ok_btn).performClick();
        waitUntil("the cancel answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cancel screen finishing is taken as the sign that the cancel was answered.
                return cancel.isFinishing();
            }
        });
    }

    @Test
    public void anEmptyListShowsTheOrderMadeMeanwhileOnReturn() {
        IndexActivity index = openHomeLoggedIn("北京市");
        index.findViewById(R.id.tab_person).performClick();
        index.findViewById(R.id.long_order_layout).performClick();
        final LongOrdersActivity orders = startNext(LongOrdersActivity.class);
        waitUntil("no orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no orders the screen shows 没有数据 instead of rows.
                return visibleTexts(orders.getWindow().getDecorView()).contains("没有数据");
            }
        });
        BackendServer.addLongOrder(DEMO, 4, "2,4", "14:00");
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // The same activity is paused and resumed, not restarted, so the order added meanwhile has
        // to appear through the resume.
        host.callActivityOnPause(orders);
        host.callActivityOnResume(orders);
        ListView list = waitForRow((ListView) orders.findViewById(R.id.list_view), "长期保姆");
        assertTrue(list.isShown());
    }

    /** Me › 长期订单, waiting for a row that shows the text. */
    private static ListView openLongOrders(IndexActivity index, String rowText) {
        index.findViewById(R.id.tab_person).performClick();
        index.findViewById(R.id.long_order_layout).performClick();
        // The row text is what the wait looks for, such as 待支付 or 已取消, so the returned list
        // already holds a matching row.
        return waitForRow((ListView) startNext(LongOrdersActivity.class).findViewById(R.id.list_view), rowText);
    }

    private static ListView waitForRow(final ListView list, final String text) {
        waitUntil("a row with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return childOf(list, text) != null;
            }
        });
        return list;
    }

    /** The laid-out row of the list that shows the text, or null. */
    private static View childOf(ListView list, String text) {
        // Only laid-out children are searched, so a row outside the visible part of the list gives
        // null. A row matches when its joined visible texts contain the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The list of the detail's page at this tab. */
    private static ListView servicesOn(LongOrderDetailActivity detail, int page) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.order_pager);
        // The pager is moved to the page before the list is taken from the fragment that the
        // adapter's getItem returns for it.
        pager.setCurrentItem(page);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }
}
