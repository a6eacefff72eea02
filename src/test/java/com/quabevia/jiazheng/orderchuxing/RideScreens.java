package com.quabevia.jiazheng.orderchuxing;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.AMapAddAdresssActivity;
import com.quabevia.jiazheng.wheel_dialog.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ride screens as a person reaches them: Home › 出行, with the device at 天安门 in 北京. */
abstract class RideScreens extends AppTestBase {

    /**
     * Set by openRide. Tests use it to check which Home tab is selected after ordering.
     */
    IndexActivity index;

    @Before
    public void standAtTiananmen() {
        // The device location as "latitude,longitude", set before each test.
        System.setProperty("stub.location", "39.9035,116.3977");
    }

    @After
    public void forgetLocation() {
        // Cleared after each test so the location does not leak into later tests in the same JVM.
        System.clearProperty("stub.location");
    }

    /** Logs the demo user in, opens Home in 北京 and taps 出行; the screen has its start and car types. */
    CxHomeActivity openRide() {
        // Logging in comes first, so Home and the ride screen load as the demo user.
        logIn(DEMO);
        index = openHome("北京市");
        final GridView products = (GridView) index.findViewById(R.id.product_type_grid);
        waitUntil("the home products", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(products).contains("出行");
            }
        });
        clickItem(products, "出行");
        final CxHomeActivity cx = startNext(CxHomeActivity.class);
        waitUntil("the start and the car types", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the start address (from the location) and the car types must be loaded
                // before anything is picked.
                return text(cx, R.id.up_address).length() > 0
                        && ((GridView) cx.findViewById(R.id.vehicle_type)).getCount() > 0;
            }
        });
        return cx;
    }

    /** Picks the rider from the past passengers of OtherCallActivity. */
    void pickPastPassenger(CxHomeActivity cx, String name) {
        cx.findViewById(R.id.contact_layout).performClick();
        OtherCallActivity other = startNext(OtherCallActivity.class);
        final ListView history = (ListView) other.findViewById(R.id.history_contack);
        waitUntil("the past passengers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getAdapter() != null && history.getAdapter().getCount() > 0;
            }
        });
        // Lays out the list's rows so clickItem can find the passenger by text.
        shadowOf(history).populateItems();
        clickItem(history, name);
        returnResult(cx, other);
    }

    /** Searches the keyword on the map picker and takes the result with this name as the destination. */
    void pickDestination(CxHomeActivity cx, String keyword, final String name) {
        cx.findViewById(R.id.down_address_layout).performClick();
        AMapAddAdresssActivity map = startNext(AMapAddAdresssActivity.class);
        // Lets the map picker's posted start-up work run before the search is opened.
        settle(100);
        map.findViewById(R.id.address_content_tv).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.address_content)).setText(keyword);
        final ListView results = (ListView) search.getContentView().findViewById(R.id.listview);
        waitUntil("the search results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Results arrive asynchronously, so the rows are laid out again on every check.
                shadowOf(results).populateItems();
                return visibleTexts(results).contains(name);
            }
        });
        clickItem(results, name);
        returnResult(cx, map);
        assertEquals(name, text(cx, R.id.down_address));
    }

    /** Opens the time picker and confirms the day at dayIndex with its slot at slotIndex. */
    void pickTime(CxHomeActivity cx, int dayIndex, int slotIndex) {
        cx.findViewById(R.id.time_layout).performClick();
        waitUntil("the time picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog must be the time picker, not an earlier dialog still on
                // record, so its first wheel is required.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.city_picker_first) != null;
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.city_picker_first)).setCurrentItem(dayIndex);
        ((WheelView) picker.findViewById(R.id.city_picker_second)).setCurrentItem(slotIndex);
        picker.findViewById(R.id.city_picker_confirm).performClick();
    }

    /** Taps the car type at position and waits for the estimate. */
    void pickCar(final CxHomeActivity cx, int position) {
        clickItem((GridView) cx.findViewById(R.id.vehicle_type), position);
        waitUntil("the estimate", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The estimate counts as done only when the expected cost is both visible and
                // filled in.
                return cx.findViewById(R.id.expect_cost).getVisibility() == View.VISIBLE
                        && text(cx, R.id.expect_cost).length() > 0;
            }
        });
    }

    /** Hails a ride leaving now for the past passenger 李女士 to 国贸商城; returns the waiting screen. */
    CallVehicelActivity hailNow() {
        final CxHomeActivity cx = openRide();
        pickPastPassenger(cx, "李女士");
        pickDestination(cx, "国贸", "国贸商城");
        pickTime(cx, 0, 0);
        pickCar(cx, 0);
        cx.findViewById(R.id.next_btn).performClick();
        waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // CxHomeActivity finishes once the order is made, and the next screen is started
                // then.
                return cx.isFinishing();
            }
        });
        return startNext(CallVehicelActivity.class);
    }

    /** Lets the main looper run until the condition holds, moving its clock on (for the 2 s status polls). */
    static void waitPolling(String what, final Callable<Boolean> condition) {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each check moves the main looper's clock by 200 ms, so ten checks cover one 2 s
                // status poll.
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }
}
