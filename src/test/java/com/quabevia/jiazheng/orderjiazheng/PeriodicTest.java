/*
 * Books 日常保洁 from its description page. openServiceTypes walks the goods list to
 * ProDesWebViewActivity, waits for its /buyType call and opens the ProDesDialog, which lists 单次预约
 * at row 0 and 周期预约 at row 1. 单次预约 leads to ReserverActivity and an order of kind "house". 周期预约
 * leads to CycleTimeActivity, where BackendServer's refusal of the first start date is answered by
 * picking a later start from the wheel. The resulting "cycle" order is then opened in
 * CycleOrderDetailActivity. Missing choices are checked through their toasts.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.wheel_dialog.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking from a product's description page (ProDesWebViewActivity, opened from the goods list):
 * the service type (ProDesDialog), then once (ReserverActivity) or periodically (CycleTimeActivity),
 * and the periodic order's detail (CycleOrderDetailActivity).
 */
public class PeriodicTest extends ServiceScreens {

    @Test
    public void bookOnceFromTheDescriptionPage() {
        Dialog types = openServiceTypes();
        chooseType(types, "单次预约");
        final ReserverActivity reserver = startNext(ReserverActivity.class);
        assertEquals("日常保洁", text(reserver, R.id.service_name));
        chooseAddress(reserver, reserver.findViewById(R.id.choose_address));
        final GridView times = (GridView) reserver.findViewById(R.id.time_grid);
        waitUntil("the time slots", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return times.isShown() && times.getAdapter().getCount() > 0;
            }
        });
        // the first slot that shows no 约满 or 已过期
        int slot = 0;
        while (visibleTexts(times.getAdapter().getView(slot, null, times)).size() > 1) slot++;
        // The loop above skips every slot with more than one visible text, so the slot taken shows
        // only its time range.
        times.performItemClick(null, slot, slot);
        // The order count is taken before submit, so the wait can spot the one new order.
        final int before = BackendServer.orders(DEMO).size();
        reserver.findViewById(R.id.reserver).performClick();
        waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.orders(DEMO).size() == before + 1 && reserver.isFinishing();
            }
        });
        String sn = BackendServer.orders(DEMO).get(0);
        assertEquals("house", BackendServer.orderKind(sn));
        // The info parameter is JSON text; the regex keeps the digits after "product_id", quoted
        // or not, and they must be 101.
        assertEquals("101", BackendServer.lastParams("/order").get("info").replaceAll(".*\"product_id\":\"?(\\d+).*", "$1"));
        // The pay screen is started with the place_order extra set to true.
        assertTrue(startNext(OrderPayChooseActivity.class).getIntent().getBooleanExtra("place_order", false));
    }

    @Test
    public void bookPeriodicallyAfterTheStandInRefusesTheFirstStartDate() {
        chooseType(openServiceTypes(), "周期预约");
        final CycleTimeActivity cycle = startNext(CycleTimeActivity.class);
        chooseAddress(cycle, cycle.findViewById(R.id.address_layout));
        // the weekday of the day after tomorrow, whose 10:00 slot single bookings have filled
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        int code = day.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so code is 0 for Sunday, and (code + 6) %
        // 7 turns it into a Monday-first grid position. For a Wednesday, DAY_OF_WEEK is 4, code is
        // 3 and the position is 2; for a Sunday, code is 0 and the position is 6.
        chooseDayAndTime(cycle, (code + 6) % 7, "10:00-12:00");
        // After the day and time are chosen, 10:00-12:00 must appear in times_listView.
        assertTrue(positionOf((ListView) cycle.findViewById(R.id.times_listView), "10:00-12:00") >= 0);

        final int before = BackendServer.orders(DEMO).size();
        cycle.findViewById(R.id.reserver_order).performClick();
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogTexts().toString().contains("不可预约");
            }
        });
        // The refusal names the day after tomorrow as yyyy-mm-dd 10:00, and no order has been
        // created.
        assertTrue(dialogTexts().toString().contains(String.format("%1$tY-%1$tm-%1$td 10:00", day)));
        assertEquals(before, BackendServer.orders(DEMO).size());

        // a later start date, then the day's time again
        cycle.findViewById(R.id.start_service_date_layout).performClick();
        // Wheel item 1 is the next start option, and the test expects it to move the start 7 days
        // later, shown as "mm月dd日".
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.city_picker_first)).setCurrentItem(1);
        picker.findViewById(R.id.city_picker_confirm).performClick();
        day.add(Calendar.DAY_OF_MONTH, 7);
        final String later = String.format("%1$tm月%1$td日", day);
        waitUntil("the later start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(cycle, R.id.start_service_date).startsWith(later);
            }
        });
        // After the start date changes, the day's time has to be chosen again.
        chooseTime(cycle, "10:00-12:00");
        cycle.findViewById(R.id.reserver_order).performClick();
        waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cycle.isFinishing();
            }
        });
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, BackendServer.orders(DEMO).size());
        final String sn = BackendServer.orders(DEMO).get(0);
        assertEquals("cycle", BackendServer.orderKind(sn));
        startNext(OrderPayChooseActivity.class);

        // its detail
        final CycleOrderDetailActivity detail = Robolectric.buildActivity(CycleOrderDetailActivity.class,
                new Intent(app(), CycleOrderDetailActivity.class).putExtra("orderSn", sn)).setup().get();
        // The detail screen is built directly with the order's sn as the orderSn extra, not
        // reached through navigation.
        waitUntil("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.type_name).length() > 0;
            }
        });
        assertEquals("日常保洁(周期)", text(detail, R.id.type_name));
        assertEquals("4", text(detail, R.id.service_count));
        assertEquals("待支付", text(detail, R.id.order_status_title));
        // Before payment the detail shows the pay line and hides the cancel layout.
        assertTrue(detail.findViewById(R.id.line_pay).isShown());
        assertFalse(detail.findViewById(R.id.cancel_layout).isShown());
    }

    @Test
    public void nothingChosenIsAskedFor() {
        Dialog types = openServiceTypes();
        // Confirming with no type chosen only shows a toast.
        types.findViewById(R.id.select_ok).performClick();
        assertEquals("请选择订购方式", ShadowToast.getTextOfLatestToast());
        chooseType(types, "周期预约");
        final CycleTimeActivity cycle = startNext(CycleTimeActivity.class);
        View submit = cycle.findViewById(R.id.reserver_order);
        submit.performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        chooseAddress(cycle, cycle.findViewById(R.id.address_layout));
        waitUntil("the days", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) cycle.findViewById(R.id.date_grid)).getAdapter().getCount() == 7;
            }
        });
        cycle.findViewById(R.id.start_service_date_layout).performClick();
        // Before a day and time are chosen, tapping the start-date row only shows 开始时间不可选.
        assertEquals("开始时间不可选", ShadowToast.getTextOfLatestToast());
        submit.performClick();
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        // None of these incomplete submits reaches /submitOrder.
        assertFalse(BackendServer.calls().contains("/submitOrder"));
    }

    // ---------------------------------------------------------------------------------------

    /** Home › 家政服务 › 日常保洁 tab › 日常保洁 › the page's 立即预约: the service types. */
    private static Dialog openServiceTypes() {
        ViewPager pager = openGoods();
        pager.setCurrentItem(1);
        ListView cleaning = (ListView) page(pager, 1).findViewById(R.id.goods_list);
        clickRow(cleaning, "日常保洁");
        ProDesWebViewActivity page = startNext(ProDesWebViewActivity.class);
        // the page asks for the ways of booking as it opens
        waitUntil("the ways of booking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page asks /buyType as it opens, and the dialog's rows depend on that answer.
                return BackendServer.calls().contains("/buyType");
            }
        });
        // settle lets the /buyType answer be handled before 立即预约 is tapped.
        settle(300);
        page.findViewById(R.id.reserver_tv).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        ListView list = (ListView) types.findViewById(R.id.listView);
        assertTrue(positionOf(list, "单次预约") == 0 && positionOf(list, "周期预约") == 1);
        return types;
    }

    private static void chooseType(Dialog types, String title) {
        // The row is selected first, and select_ok then confirms it.
        clickRow((ListView) types.findViewById(R.id.listView), title);
        types.findViewById(R.id.select_ok).performClick();
    }

    /** Taps the day at this position of the week, then, once its times load, the time. */
    private static void chooseDayAndTime(final CycleTimeActivity cycle, final int position, String time) {
        final GridView days = (GridView) cycle.findViewById(R.id.date_grid);
        waitUntil("the days", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The week grid is ready once it holds all seven days.
                return days.getAdapter().getCount() == 7;
            }
        });
        days.performItemClick(null, position, position);
        chooseTime(cycle, time);
    }

    private static void chooseTime(CycleTimeActivity cycle, final String time) {
        final GridView times = (GridView) cycle.findViewById(R.id.time_grid);
        waitUntil("the times", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The time grid refills after a day is chosen, so the wait looks for the wanted
                // time row itself.
                return positionOf(times, time) >= 0;
            }
        });
        clickRow(times, time);
    }
}
