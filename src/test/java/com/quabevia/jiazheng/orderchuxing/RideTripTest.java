/*
 * Follows a ride after it is hailed: waiting for a driver, the ride, and its end. Two helpers call
 * hailNow and keep the order number in waitingOrderSn. They then use waitPolling, which moves the
 * main looper's clock on, until the waiting screen finishes. In rideWithADriver a driver takes the
 * order during polling; in rideToTheEnd the test first advances the order four times at the
 * backend. Tests then cancel, time out with no driver, pay from the balance and evaluate, or fail
 * to pay. Each checks order states and balances, in fen, on the backend.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.pay.PayDialog;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for a driver (CallVehicelActivity), the ride (YetOrderActivity) and its end (CompleteActivity). */
public class RideTripTest extends RideScreens {

    @Test
    public void waitEndsWhenADriverTakesTheRideThenShowsTheDriverAndTheRoute() {
        YetOrderActivity ride = rideWithADriver();
        final MapView map = (MapView) ride.findViewById(R.id.map);
        waitUntil("the route", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly two markers on the map; their titles must be the start and the
                // end of the route.
                return map.getMap().getMapScreenMarkers().size() == 2;
            }
        });
        List<String> ends = new ArrayList<String>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) ends.add(marker.getTitle());
        assertTrue(ends.contains("起点") && ends.contains("终点"));
        assertTrue(text(ride, R.id.carPlateId).startsWith("京A"));
        assertTrue(text(ride, R.id.employee_no).length() > 0);
    }

    @Test
    public void cancellingARideADriverTookCostsTheFeeTheWarningNames() {
        YetOrderActivity ride = rideWithADriver();
        // The order number and balance are read before cancelling so they can be compared
        // afterwards.
        String orderSn = waitingOrderSn;
        long balance = BackendServer.balanceFen(DEMO);
        ride.findViewById(R.id.cancel_order).performClick();
        final OrderCancelActivity cancel = startNext(OrderCancelActivity.class);
        final ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        waitUntil("the reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0;
            }
        });
        // Has the list lay out its rows, so the first reason can be clicked.
        shadowOf(reasons).populateItems();
        clickItem(reasons, 0);
        cancel.findViewById(R.id.ok_btn).performClick();
        // The warning names a 5 yuan fee. Until it is accepted, the order stays in state 2, taken
        // by a driver.
        waitForDialog("司机已接单，现在取消将收取5元取消费，确定要取消吗？");
        assertEquals(2, BackendServer.orderState(orderSn));
        clickInDialog("还是要取消");
        waitUntil("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancel.isFinishing();
            }
        });
        assertEquals(5, BackendServer.orderState(orderSn));
        // 5 yuan is 500 fen: the balance drops by exactly the fee the warning named.
        assertEquals(balance - 500, BackendServer.balanceFen(DEMO));
    }

    @Test
    public void cancelledWaitCancelsTheOrderAndOpensTheOrders() {
        final CallVehicelActivity waiting = hailNow();
        String orderSn = waiting.getIntent().getStringExtra("orderSn");
        waitUntil("the first status", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cancel button shows only after the first status arrives, so it is waited for
                // before the tap.
                return waiting.findViewById(R.id.cancel_call_vehicel).getVisibility() == View.VISIBLE;
            }
        });
        waiting.findViewById(R.id.cancel_call_vehicel).performClick();
        waitForDialog("确定要取消本次叫车吗?");
        clickInDialog("确认");
        waitUntil("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return waiting.isFinishing();
            }
        });
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(5, BackendServer.orderState(orderSn));
        // Home must be started with the "index" extra of 1; the -1 default makes a missing extra
        // fail.
        assertEquals(1, startNext(IndexActivity.class).getIntent().getIntExtra("index", -1));
    }

    @Test
    public void waitTimesOutWhenNoDriverTakesTheRide() {
        // With no drivers available, the wait runs until the app gives up.
        BackendServer.setDriversAvailable(false);
        final CallVehicelActivity waiting = hailNow();
        String orderSn = waiting.getIntent().getStringExtra("orderSn");
        // Each check moves the clock on by 200 ms, so the app's timed polls and its time-out can
        // fire.
        waitPolling("the time-out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogTexts().contains("长时间没有师傅接单,是否重新呼叫?");
            }
        });
        clickInDialog("取消");
        // Choosing cancel in the time-out dialog cancels the order, state 5, and reopens Home.
        assertEquals(5, BackendServer.orderState(orderSn));
        assertEquals(1, startNext(IndexActivity.class).getIntent().getIntExtra("index", -1));
    }

    @Test
    public void theEndOfTheTripIsPaidFromTheBalanceThenEvaluated() {
        final CompleteActivity done = rideToTheEnd();
        String orderSn = waitingOrderSn;
        long balance = BackendServer.balanceFen(DEMO);
        payFareFromBalance(done);
        waitUntil("the paid trip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.findViewById(R.id.evaluate).getVisibility() == View.VISIBLE;
            }
        });
        // The balance must drop by exactly what the backend records as paid for this order, and
        // the order ends in state 4.
        long paid = BackendServer.orderPaidFen(orderSn);
        assertTrue(paid > 0);
        assertEquals(balance - paid, BackendServer.balanceFen(DEMO));
        assertEquals(4, BackendServer.orderState(orderSn));

        done.findViewById(R.id.evaluate).performClick();
        final EvaluateActivity evaluate = startNextWhenAsked(EvaluateActivity.class);
        evaluate.findViewById(R.id.commit).performClick();
        waitUntil("the evaluation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return evaluate.isFinishing();
            }
        });
        // The evaluation screen's result is handed back by hand. The end screen then shows the
        // evaluation and hides its button.
        returnResult(done, evaluate);
        waitUntil("the evaluated trip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.findViewById(R.id.evaluate_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(BackendServer.orderEvaluated(orderSn));
        assertEquals(View.GONE, done.findViewById(R.id.evaluate).getVisibility());
    }

    @Test
    public void aBalanceTooSmallAndWeChatLeaveTheFareUnpaid() {
        CompleteActivity done = rideToTheEnd();
        // Sets the balance to 100 fen after the trip ends; the dialog below confirms this is too
        // small for the fare.
        BackendServer.setBalanceFen(DEMO, 100);
        ListView options = payFareFromBalance(done);
        waitForDialog("你的余额不足,请去充值");
        // WeChat, installed, makes its order and answers unpaid
        installWeChat();
        // Option 1 of the same pay dialog is tried after the balance at option 0 fails.
        clickItem(options, 1);
        WXPayEntryActivity answer = startNextWhenAsked(WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        // Nothing is paid, the 100 fen stays, and /pay is never called.
        assertEquals(0, BackendServer.orderPaidFen(waitingOrderSn));
        assertEquals(100, BackendServer.balanceFen(DEMO));
        assertFalse(BackendServer.calls().contains("/pay"));
    }

    /**
     * Set by both helpers for the test to read. JUnit makes a new instance for each test, so it
     * does not carry over between tests.
     */
    private String waitingOrderSn;

    /** Hails a ride now and waits until a driver takes it; the waiting screen opens the ride. */
    private YetOrderActivity rideWithADriver() {
        final CallVehicelActivity waiting = hailNow();
        waitingOrderSn = waiting.getIntent().getStringExtra("orderSn");
        waitPolling("a driver", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return waiting.isFinishing();
            }
        });
        // The waiting screen finishes with this toast once the driver has taken the order.
        assertEquals("司机已接单", ShadowToast.getTextOfLatestToast());
        YetOrderActivity ride = startNext(YetOrderActivity.class);
        assertEquals(View.VISIBLE, ride.findViewById(R.id.cancel_order).getVisibility());
        return ride;
    }

    /** Hails a ride now; the driver comes, drives and ends the trip; the waiting screen opens its end. */
    private CompleteActivity rideToTheEnd() {
        final CallVehicelActivity waiting = hailNow();
        waitingOrderSn = waiting.getIntent().getStringExtra("orderSn");
        // Four steps at the backend before polling, so the waiting screen's next poll sees the
        // trip already ended.
        for (int i = 0; i < 4; i++) BackendServer.advance(waitingOrderSn);
        waitPolling("the end of the trip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return waiting.isFinishing();
            }
        });
        final CompleteActivity done = startNext(CompleteActivity.class);
        // The end screen shows the amount still owed and the driver's details.
        assertEquals("还需支付:", text(done, R.id.diffenrence_title));
        assertEquals(View.VISIBLE, done.findViewById(R.id.driver_info_layout).getVisibility());
        return done;
    }

    /** Confirms the end of the trip, agrees to pay what is owed and picks the balance in the pay dialog (its options). */
    private ListView payFareFromBalance(CompleteActivity done) {
        done.findViewById(R.id.ok_complete).performClick();
        // The dialog's amount is built from the difference shown on screen, so the two must match.
        waitForDialog("您的订单还需支付" + text(done, R.id.diffenrence) + "元，请及时支付。");
        clickInDialog("确认支付");
        waitUntil("the pay dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a PayDialog in particular, since the latest dialog may still be the
                // confirmation.
                return ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        shadowOf(options).populateItems();
        // Option 0 is the balance. The options list is returned so a test can try another one.
        clickItem(options, 0);
        return options;
    }
}
