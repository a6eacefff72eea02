/*
 * Hails rides from the 出行 screen using RideScreens' helpers. Each test checks what the app sent to
 * the backend and which screen comes next. A ride for now, for a past passenger, goes straight to
 * the waiting screen with its order already in state 1. A ride for later, for a picked contact
 * with a coupon, first opens payment in state 0, and reaches state 1 only after the balance pays.
 * A ride with no destination is stopped before any estimate or order.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hailing a ride: Home › 出行 › CxHomeActivity, for oneself or another, now or later. */
public class HailRideTest extends RideScreens {

    @Test
    public void hailNowForPastPassengerGoesStraightToWaiting() {
        // hailNow uses the past passenger 李女士, the destination 国贸商城, the first day and slot, and
        // the first car type.
        CallVehicelActivity waiting = hailNow();
        String orderSn = waiting.getIntent().getStringExtra("orderSn");
        assertEquals(1, BackendServer.orderState(orderSn));
        Map<String, String> sent = BackendServer.lastParams("/createOrder");
        assertEquals("天安门广场", sent.get("startLocAddr"));
        assertEquals("国贸商城", sent.get("destLocAddr"));
        assertEquals("李女士", sent.get("actualUserName"));
        assertEquals("13900139000", sent.get("actualUserPhone"));
        // orderType "1" marks the immediate ride; the ride for later sends no orderType.
        assertEquals("1", sent.get("orderType"));
        // After the order, Home switches to its Orders tab.
        assertTrue(index.findViewById(R.id.tab_order).isSelected());
    }

    @Test
    public void hailLaterForAContactWithTheBestCouponPaysFirst() {
        // Registers AddressBook under the contacts authority, so the contact URI returned below is
        // read from it.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        final CxHomeActivity cx = openRide();
        cx.findViewById(R.id.contact_layout).performClick();
        OtherCallActivity other = startNext(OtherCallActivity.class);
        other.findViewById(R.id.mail_list).performClick();
        // The pick intent goes through the application. It is answered by hand with RESULT_OK and
        // contact 7, as the system picker would answer.
        Intent pick = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        other.findViewById(R.id.complete).performClick();
        // Hands OtherCallActivity's result back to the ride screen, which then shows the contact's
        // name.
        returnResult(cx, other);
        assertEquals("王小明", text(cx, R.id.contact_name));

        pickDestination(cx, "国贸", "国贸商城");
        // Day 1, slot 2 is a later time, unlike the 0, 0 used for now.
        pickTime(cx, 1, 2);
        // The shown time is kept; the order must send it with ":00" added for the seconds.
        String when = text(cx, R.id.time);
        pickCar(cx, 2);
        waitUntil("the best coupon", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥20".equals(text(cx, R.id.coupon));
            }
        });
        // The fare is taken from the fee the app sent to /bestCoupon. For example, a fee of 56.5
        // should show "约56.50元" on the car type and an expected cost of 36.50 after the 20 coupon.
        float fare = Float.parseFloat(BackendServer.lastParams("/bestCoupon").get("fee"));
        assertTrue(visibleTexts(cx.findViewById(R.id.vehicle_type)).contains(String.format("约%.2f元", fare)));
        assertEquals(String.format("%.2f", fare - 20), text(cx, R.id.expect_cost));

        cx.findViewById(R.id.next_btn).performClick();
        waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cx.isFinishing();
            }
        });
        final LinQuPayActivity pay = startNext(LinQuPayActivity.class);
        String orderSn = pay.getIntent().getStringExtra("orderSn");
        // State 0: the order exists but is unpaid.
        assertEquals(0, BackendServer.orderState(orderSn));
        Map<String, String> sent = BackendServer.lastParams("/createOrder");
        assertEquals("13900001111", sent.get("actualUserPhone"));
        assertEquals(when + ":00", sent.get("orderTime"));
        assertNull(sent.get("orderType"));
        // Only that a coupon id was sent is checked, not which one.
        assertTrue(sent.get("couponId").length() > 0);
        // The picked contact is also saved as a passenger.
        assertEquals("王小明", BackendServer.lastParams("/savePassenger").get("passengerName"));
        assertTrue(index.findViewById(R.id.tab_order).isSelected());
        // its row in the Orders tab offers paying, and no tip
        ViewPager pager = (ViewPager) index.findViewById(R.id.order_pager);
        final ListView orders = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.order_list);
        waitUntil("the ride in the Orders tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.isShown() && visibleTexts(orders).contains("国贸商城");
            }
        });
        // getChildAt counts only the rows on screen, so the adapter position is made relative to
        // the first visible one.
        List<String> row = visibleTexts(orders.getChildAt(shownRowPosition(orders, "国贸商城") - orders.getFirstVisiblePosition()));
        assertTrue(row.toString(), row.contains("去支付") && !row.contains("打赏"));

        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wallet option shows only once the pay options have loaded.
                return pay.findViewById(R.id.wallet_layoot).getVisibility() == View.VISIBLE;
            }
        });
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // OkPay asks for confirmation in a dialog before paying.
        clickInDialog("确定");
        waitUntil("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // Payment opens the waiting screen for the same order, now in state 1.
        assertEquals(orderSn, startNext(CallVehicelActivity.class).getIntent().getStringExtra("orderSn"));
        assertEquals(1, BackendServer.orderState(orderSn));
    }

    @Test
    public void noDestinationAsksForItAndOrdersNothing() {
        CxHomeActivity cx = openRide();
        pickPastPassenger(cx, "李女士");
        // No destination is picked before the time and car.
        pickTime(cx, 0, 0);
        // Tapping a car type without a destination already shows the toast.
        clickItem((GridView) cx.findViewById(R.id.vehicle_type), 0);
        assertEquals("请选择下车地址", ShadowToast.getTextOfLatestToast());
        // The toast count is taken before tapping next, to prove the tap shows exactly one more.
        int toasts = ShadowToast.shownToastCount();
        cx.findViewById(R.id.next_btn).performClick();
        settle(300);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请选择下车地址", ShadowToast.getTextOfLatestToast());
        // No fee estimate and no order were asked for, and the screen stays open.
        assertFalse(BackendServer.calls().contains("/estimateFee"));
        assertFalse(BackendServer.calls().contains("/createOrder"));
        assertFalse(cx.isFinishing());
    }
}
