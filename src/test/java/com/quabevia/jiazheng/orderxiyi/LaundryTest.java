/*
 * Drives laundry booking and follow-up through the app's screens against BackendServer. The shared
 * steps are used in this order. openBooking waits for Home's service grid and opens the booking
 * screen, and pickTime fills the time through the picker dialog. next_btn sends /washOrder, and
 * open builds a fresh detail from the order number so it shows the backend's current state. Tests
 * move the order on with BackendServer.advance and reopen the detail after each move.
 * LaundryPayTest reuses book, open and loaded.
 */
package com.quabevia.jiazheng.orderxiyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.base.CallNative;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.index.beans.ProductBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.wheel_dialog.widget.WheelView;

import dialog.CityPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Laundry from Home: book a pickup, follow the order (its steps, the priced clothes, cancel, sign, evaluate). */
public class LaundryTest extends AppTestBase {

    @Test
    public void bookingAPickupShowsTheOrderAndTheOrdersTab() {
        logIn(DEMO);
        // This adds a second address for the demo user, so the list offers one besides the 望京SOHO
        // address of the last booking.
        BackendServer.addAddress(DEMO, "王经理", "13700137000", "北京市", "朝阳区", "国贸商城", "建国门外大街1号",
                "3层", "39.909", "116.459");
        IndexActivity index = openHome("北京市");
        final WashReserverActivity book = openBooking(index);
        // the address of the last booking is filled in; another is picked on the address list
        assertTrue(text(book, R.id.wash_address).contains("望京SOHO"));
        book.findViewById(R.id.wash_address_layout).performClick();
        OftenUseAddressActivity addresses = startNext(OftenUseAddressActivity.class);
        final ListView list = (ListView) addresses.findViewById(R.id.often_use_address_list);
        waitUntil("the addresses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(list).toString().contains("国贸商城");
            }
        });
        // The picked row comes back to the booking screen through returnResult, and its contact
        // name fills wash_name.
        clickRow(list, "国贸商城");
        returnResult(book, addresses);
        assertEquals("王经理", text(book, R.id.wash_name));
        // The picked day is kept to check the pickupDatetime that is sent and the time shown on
        // the detail.
        String day = pickTime(book, "10:00");
        book.findViewById(R.id.next_btn).performClick();

        WashDetailActivity detail = loaded(startNextWhenAsked(WashDetailActivity.class));
        String sn = detail.getIntent().getStringExtra("orderSn");
        assertEquals("wash", BackendServer.orderKind(sn));
        // The backend gets the time with seconds added: a picked day D at 10:00 is sent as D
        // 10:00:00, while the detail shows D 10:00.
        assertEquals(day + " 10:00:00", BackendServer.lastParams("/washOrder").get("pickupDatetime"));
        assertTrue(book.isFinishing());
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // The texts serve as the failure message, so a failing check shows what the detail did
        // display.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待添加衣物", sn, day + " 10:00", "13700137000 王经理")));
        assertTrue(text(detail, R.id.fetch_address).contains("国贸商城"));
        // the Orders tab shows it first
        final View orders = index.findViewById(R.id.tab_content);
        // index is the Home screen opened above; its tab content must come to show the new order's
        // 待添加衣物 status.
        waitUntil("the order in the Orders tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(orders).contains("待添加衣物");
            }
        });
    }

    @Test
    public void bookingFromAServicePageClosesThePage() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        // The grid must be loaded before openWebService reads its entries.
        waitForHome(index);
        WebViewActivity web = openWebService(index);
        ((CallNative) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("quabevia"))
                .sendData("{\"type\":\"xiyi_right_now\"}");
        WashReserverActivity book = loadedBooking(startNext(WashReserverActivity.class));
        pickTime(book, "15:00");
        book.findViewById(R.id.next_btn).performClick();
        startNextWhenAsked(WashDetailActivity.class);
        // Once the booking is sent, the service page that led to it is finishing.
        assertTrue(web.isFinishing());
    }

    @Test
    public void bookingWantsAnAddressAndATime() {
        // logged out: no address of an earlier booking, and picking one asks for a login first
        IndexActivity index = openHome("北京市");
        WashReserverActivity book = openBooking(index);
        // When logged out, the hint shows in place of an address.
        assertTrue(book.findViewById(R.id.wash_address_hint).isShown());
        pickTime(book, "10:00");
        book.findViewById(R.id.next_btn).performClick();
        // With a time picked but no address, the booking is refused with the address toast.
        assertEquals("请选择取件地址", ShadowToast.getTextOfLatestToast());
        book.findViewById(R.id.wash_address_layout).performClick();
        // Tapping the address row while logged out starts the SMS login screen instead of the
        // address list.
        assertEquals(LoginSmsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // logged in: the address is there, the time is not
        logIn(DEMO);
        // A fresh booking screen built after the login has the address but no time, so next_btn is
        // refused with the time toast.
        WashReserverActivity again = loadedBooking(Robolectric.buildActivity(WashReserverActivity.class).setup().get());
        again.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        settle(300);
        // Neither refused tap sent a booking: after settling, no /washOrder call was made.
        assertFalse(BackendServer.calls().contains("/washOrder"));
    }

    @Test
    public void followingTheOrderShowsItsStepsAndPricedClothesUntilSignedAndEvaluated() {
        final String sn = book();
        WashDetailActivity detail = open(sn);
        // A new order has one of the grid's steps reached, and the grid also lists 已签收 among its
        // steps.
        assertEquals(1, reached(detail));
        assertTrue(visibleTexts(detail.findViewById(R.id.status_gridView)).contains("已签收"));
        // Before the clothes are priced, neither the clothes list nor the pay row shows.
        assertFalse(detail.findViewById(R.id.product_layout).isShown());
        assertFalse(detail.findViewById(R.id.line_pay).isShown());

        // the courier picks the clothes up and prices them
        BackendServer.advance(sn);
        detail = open(sn);
        assertEquals("待付款", text(detail, R.id.order_status_title));
        List<String> items = visibleTexts(detail.findViewById(R.id.wash_products));
        // The list reads as the header row followed by each item's name, count and price: two
        // shirts for 24 and one coat for 25, 49.0 in all.
        assertEquals(Arrays.asList("名称", "数量", "价格", "衬衫", "2件", "￥24", "外套", "1件", "￥25"), items);
        assertEquals("￥49.0", text(detail, R.id.order_money));
        assertFalse(detail.findViewById(R.id.delivery_money_layout).isShown());
        assertTrue(detail.findViewById(R.id.line_pay).isShown());

        // paid, washed and on the way back: signed for on the detail
        for (int i = 0; i < 4; i++) {
            // Four more backend steps after pricing leave the order with 4 of its 5 steps reached,
            // the last one before signing.
            BackendServer.advance(sn);
        }
        final WashDetailActivity delivering = open(sn);
        assertEquals(4, reached(delivering));
        // Cancelling is no longer offered once the order has come this far.
        assertFalse(delivering.findViewById(R.id.cancel_order).isShown());
        // Signing happens on the detail itself. The evaluate button showing marks the sign as
        // done, with the fifth step reached.
        delivering.findViewById(R.id.can_sign).performClick();
        waitUntil("the signed order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return delivering.findViewById(R.id.evaluate).isShown();
            }
        });
        assertEquals(5, reached(delivering));
        assertEquals("已签收", text(delivering, R.id.order_status_title));

        delivering.findViewById(R.id.evaluate).performClick();
        final EvaluateActivity evaluate = startNextWhenAsked(EvaluateActivity.class);
        // Picks the first choice in the evaluation grid, which the detail later shows as 满意.
        pick((GridView) evaluate.findViewById(R.id.evaluate_select), 0);
        evaluate.findViewById(R.id.commit).performClick();
        waitUntil("the evaluation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return evaluate.isFinishing();
            }
        });
        assertTrue(BackendServer.orderEvaluated(sn));
        // The evaluation's result code is handed to the detail by hand, since the started screen
        // is not linked to it. The detail then reloads to 已完成.
        shadowOf(delivering).receiveResult(evaluate.getIntent(), shadowOf(evaluate).getResultCode(), null);
        waitUntil("the evaluated order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已完成".equals(text(delivering, R.id.order_status_title));
            }
        });
        assertEquals("满意", text(delivering, R.id.evaluate_service));
        // A completed, evaluated order has no bottom buttons.
        assertFalse(delivering.findViewById(R.id.botton_layout).isShown());
    }

    @Test
    public void cancellingBeforeThePickupCancelsTheOrder() {
        final String sn = book();
        WashDetailActivity detail = open(sn);
        detail.findViewById(R.id.cancel_order).performClick();
        final OrderCancelActivity cancel = startNext(OrderCancelActivity.class);
        waitUntil("the cancel reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancel.findViewById(R.id.content_layout).isShown();
            }
        });
        ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        // Picks the second reason, passing the list's second child as the clicked view.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        cancel.findViewById(R.id.ok_btn).performClick();
        waitUntil("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The cancel is complete when the backend holds state 5 and the app has started
                // IndexActivity.
                return BackendServer.orderState(sn) == 5 && started(IndexActivity.class).call();
            }
        });
        // Reopened after the cancel, the detail shows the cancel layout in place of the step grid
        // and the buttons.
        WashDetailActivity cancelled = open(sn);
        assertTrue(cancelled.findViewById(R.id.cancel_layout).isShown());
        assertFalse(cancelled.findViewById(R.id.status_gridView).isShown());
        assertFalse(cancelled.findViewById(R.id.botton_layout).isShown());
    }

    // ---- helpers ----

    /** Logged in as the demo user, books a pickup from Home for the last day offered at 10:00; its number. */
    public static String book() {
        logIn(DEMO);
        WashReserverActivity book = openBooking(openHome("北京市"));
        pickTime(book, "10:00");
        book.findViewById(R.id.next_btn).performClick();
        // The number comes from the orderSn extra of the detail that the booking opens.
        return startNextWhenAsked(WashDetailActivity.class).getIntent().getStringExtra("orderSn");
    }

    /** The order's detail, as the Orders tab's row opens it, once loaded. */
    static WashDetailActivity open(String sn) {
        // The detail is built straight from an intent carrying only orderSn, so each call fetches
        // the order anew instead of reusing an earlier screen.
        Intent intent = new Intent(app(), WashDetailActivity.class).putExtra("orderSn", sn);
        return loaded(Robolectric.buildActivity(WashDetailActivity.class, intent).setup().get());
    }

    static WashDetailActivity loaded(final WashDetailActivity detail) {
        waitUntil("the laundry order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail counts as loaded once its scroll view shows and an order number has
                // been filled in.
                return detail.findViewById(R.id.scrollView).isShown() && text(detail, R.id.order_id).length() > 0;
            }
        });
        return detail;
    }

    /** Home › 洗衣: the booking screen, once its times have loaded. */
    static WashReserverActivity openBooking(IndexActivity index) {
        GridView products = waitForHome(index);
        clickRow(products, "洗衣");
        return loadedBooking(startNext(WashReserverActivity.class));
    }

    static WashReserverActivity loadedBooking(final WashReserverActivity book) {
        waitUntil("the pickup times", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The booking screen counts as loaded once see_prices has text.
                return text(book, R.id.see_prices).length() > 0;
            }
        });
        return book;
    }

    /** Home's service grid, once it has loaded, with the adverts Home opens by itself started. */
    static GridView waitForHome(IndexActivity index) {
        final GridView products = (GridView) index.findViewById(R.id.product_type_grid);
        waitUntil("the home services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(products).contains("洗衣");
            }
        });
        startAdverts();
        return products;
    }

    private static WebViewActivity openWebService(IndexActivity index) {
        GridView grid = (GridView) index.findViewById(R.id.product_type_grid);
        // Opens only the first entry whose is_native is false; break stops the loop at that one.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (!((ProductBean) grid.getAdapter().getItem(i)).is_native) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                break;
            }
        }
        return startNext(WebViewActivity.class);
    }

    /** Taps the time field and picks the last day offered at the time; the day picked. */
    static String pickTime(Activity book, String time) {
        book.findViewById(R.id.wash_date_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CityPickerDialog && picker.isShowing());
        WheelView days = (WheelView) picker.findViewById(R.id.city_picker_first);
        // This is the index of the last day offered. The day's text is the first visible text of
        // that wheel item.
        int last = days.getViewAdapter().getItemsCount() - 1;
        days.setCurrentItem(last);
        String day = visibleTexts(days.getViewAdapter().getItem(last, null, null)).get(0);
        WheelView hours = (WheelView) picker.findViewById(R.id.city_picker_second);
        // Every hour entry is scanned with no break, so if the time appears in more than one entry
        // the last match is selected.
        for (int i = 0; i < hours.getViewAdapter().getItemsCount(); i++) {
            if (visibleTexts(hours.getViewAdapter().getItem(i, null, null)).contains(time)) {
                hours.setCurrentItem(i);
            }
        }
        picker.findViewById(R.id.city_picker_confirm).performClick();
        // The field must show the day and time together: day D with 10:00 shows D 10:00.
        assertEquals(day + " " + time, text(book, R.id.wash_date_time));
        return day;
    }

    /** How many of the order's steps are reached (highlighted). */
    static int reached(WashDetailActivity detail) {
        GridView steps = (GridView) detail.findViewById(R.id.status_gridView);
        int n = 0;
        for (int i = 0; i < steps.getAdapter().getCount(); i++) {
            n += ((LinquOrderStatusBean) steps.getAdapter().getItem(i)).flag ? 1 : 0;
        }
        // The count is taken first, and the five-step check runs before it is returned, so a grid
        // of any other size fails here.
        assertEquals(5, steps.getAdapter().getCount());
        return n;
    }
}
