/*
 * Walks the errand screens from Home against the local backend: the errand home and its paged
 * list, buy for me, send with a coupon and a contact, queue and other errands, up to the pay
 * screen. Helpers open the errand home, pick an address, a map place or a delivery time, and wait
 * for the pay screen; they are package-visible for reuse. Screens with sliders relayout every
 * pass, so those tests first pause Robolectric's frames with framesFollowTheClock and then wait
 * with waitFrames and nextFrame, which run the clock one frame at a time. Fees are checked as
 * shown on screen and then as the amount due on the pay screen.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.AMapAddAdresssActivity;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import com.quabevia.jiazheng.wheel_dialog.widget.WheelView;

import dialog.CityPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Errands from Home: the errand home, buy for me, send, queue, other, up to the pay screen. */
public class ErrandOrderTest extends AppTestBase {

    @Test
    public void errandHomeShowsTheServicesAndRecentErrands() {
        final LqHomeActivity home = openErrandHome();
        waitFrames("the recent errands", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(home.getWindow().getDecorView()).contains("望京SOHO");
            }
        });
        assertTrue(visibleTexts(home.getWindow().getDecorView()).containsAll(
                Arrays.asList("帮我买", "帮我送", "帮我排队", "帮我办事", "准时送达，服务很好")));

        // scrolled to the end, the list goes on with the next page (1), not the one after it
        final ListView list = (ListView) home.findViewById(R.id.listview);
        // The first page holds 10 errands.
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        nextFrame();
        // Selecting the last row and then reporting the scroll as idle is what makes the list load
        // its next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFrames("the next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - list.getFooterViewsCount() > 10;
            }
        });
        // The rows besides footers grow from 10 to 15, so one more page of 5 was added.
        assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void buyForMeQuotesTheFeeForTheDistanceAndSubmitsTheOrder() {
        logIn(DEMO);
        LqHomeActivity home = openErrandHome();
        clickRow((GridView) home.findViewById(R.id.gridview), "帮我买");
        final ReShopActivity shop = startNext(ReShopActivity.class);

        shop.findViewById(R.id.goods_name_layout).performClick();
        final GoodNameActivity names = startNext(GoodNameActivity.class);
        final GridView grid = (GridView) names.findViewById(R.id.gridview);
        waitFrames("the goods names", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        clickRow(grid, "鲜花");
        names.findViewById(R.id.ok_btn).performClick();
        // The goods name screen's result is handed back to the buy screen, which then shows the
        // name.
        returnResult(shop, names);
        assertEquals("鲜花", text(shop, R.id.goods_name));

        // the shop: searched on the map screen
        shop.findViewById(R.id.address_choose_layout).performClick();
        pickPlace(shop, "国贸", "国贸商城");
        // the receiver: one of the user's addresses
        shop.findViewById(R.id.address_layout).performClick();
        pickAddress(shop, "望京SOHO");
        shop.findViewById(R.id.delivery_time_layout).performClick();
        pickTime("12:00");
        // The fee row appears only after the delivery time is picked.
        waitFrames("the fee", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shop.findViewById(R.id.delivery_money_layout).getVisibility() == View.VISIBLE;
            }
        });
        // 9.9 km: 8 yuan for 3 km and 2 yuan for each of the 7 km begun beyond, at the noon rate 1
        assertEquals("22", text(shop, R.id.delivery_money));
        // The fee is worked out for the distance the screen shows, 9.9 km.
        assertEquals("9.9", text(shop, R.id.delivery_distance));

        shop.findViewById(R.id.next_btn).performClick();
        LqConfirmActivity confirm = startNext(LqConfirmActivity.class);
        assertEquals("鲜花", text(confirm, R.id.remarks_content));
        assertEquals("国贸商城", text(confirm, R.id.address_choose));
        // The confirm screen keeps the fee, the goods as the remarks, and the shop.
        assertEquals("￥22", text(confirm, R.id.s_money));
        confirm.findViewById(R.id.next_btn).performClick();
        // The new order is the first in the user's list and sits in state 0 until paid.
        String sn = startPay().getIntent().getStringExtra("orderSn");
        assertEquals(sn, BackendServer.orders(DEMO).get(0));
        assertEquals(0, BackendServer.orderState(sn));
    }

    @Test
    public void buyForMeAsksForTheGoodsTheAddressAndTheTime() {
        logIn(DEMO);
        LqHomeActivity home = openErrandHome();
        clickRow((GridView) home.findViewById(R.id.gridview), "帮我买");
        ReShopActivity shop = startNext(ReShopActivity.class);
        View next = shop.findViewById(R.id.next_btn);
        // With nothing filled in, the goods name is asked for first.
        next.performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.goods_name_layout).performClick();
        GoodNameActivity names = startNext(GoodNameActivity.class);
        ((EditText) names.findViewById(R.id.good_name)).setText("生日蛋糕");
        names.findViewById(R.id.ok_btn).performClick();
        returnResult(shop, names);
        next.performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check proves that tapping the time itself showed the toast, not the
        // earlier one.
        ShadowToast.reset();
        shop.findViewById(R.id.delivery_time_layout).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.address_layout).performClick();
        pickAddress(shop, "望京SOHO");
        next.performClick();
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast());
        // Nothing was started and the delivery times were never asked for without an address.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!BackendServer.calls().contains("/deliverTimes"));
    }

    @Test
    public void sendAtNightTakesACouponAndAReceiverFromTheAddressBook() {
        logIn(DEMO);
        // The extra address at 北京西站 serves as the pickup.
        BackendServer.addAddress(DEMO, "王经理", "13700137000", "北京市", "丰台区", "北京西站", "莲花池东路118号",
                "南广场", "39.894806", "116.322056");
        // Contact lookups resolve to AddressBook, which answers for the contact with id 7.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        LqHomeActivity home = openErrandHome();
        clickRow((GridView) home.findViewById(R.id.gridview), "帮我送");
        final DeliveryActivity send = startNext(DeliveryActivity.class);
        // The send screen has no slider.
        assertNull("no tip slider", send.findViewById(R.id.seek_bar));
        ((EditText) send.findViewById(R.id.remarks_content)).setText("一份合同");
        send.findViewById(R.id.address_choose_layout).performClick();
        pickAddress(send, "北京西站");
        send.findViewById(R.id.address_layout).performClick();
        pickAddress(send, "望京SOHO");
        send.findViewById(R.id.delivery_time_layout).performClick();
        pickTime("21:00");
        waitFrames("the fee", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.findViewById(R.id.delivery_money_layout).getVisibility() == View.VISIBLE;
            }
        });
        // 17.7 km: 8 + 15 x 2 = 38 yuan, 1.5 times after 20:00
        assertEquals("57", text(send, R.id.delivery_money));
        assertTrue(text(send, R.id.rate_des).contains("上调至1.5倍"));
        send.findViewById(R.id.next_btn).performClick();

        LqConfirmActivity confirm = startNext(LqConfirmActivity.class);
        assertEquals("王经理", text(confirm, R.id.name_choose));
        confirm.findViewById(R.id.coupon_layout).performClick();
        MyCouponActivity coupons = startNext(MyCouponActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        waitFrames("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        clickRow(list, "新用户专享券");
        returnResult(confirm, coupons);
        // The coupon takes the 57 yuan fee down to 37, so it is worth 20 yuan.
        assertEquals("￥37", text(confirm, R.id.s_money));
        // the receiver: a contact picked in the phone's address book
        confirm.findViewById(R.id.mail_list).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the contact with id 7 as the picked contact.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("王小明", text(confirm, R.id.name));
        assertEquals("13900001111", text(confirm, R.id.mobile));
        confirm.findViewById(R.id.next_btn).performClick();

        final LinQuPayActivity pay = startPay();
        // The contact, not the address's own name, is submitted as the receiver.
        assertEquals("王小明", BackendServer.lastParams("/submitDeliveryOrder").get("receiverName"));
        waitFrames("the amount due", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.money).equals("￥37.0");
            }
        });
    }

    @Test
    public void queueIsChargedByTheHoursChosen() {
        logIn(DEMO);
        LqHomeActivity home = openErrandHome();
        // Frames are paused only once the errand home has loaded, before the slider screen opens.
        framesFollowTheClock();
        clickRow((GridView) home.findViewById(R.id.gridview), "帮我排队");
        final LineUpActivity queue = startNext(LineUpActivity.class);
        ((EditText) queue.findViewById(R.id.remarks_content)).setText("医院挂号");
        queue.findViewById(R.id.address_layout).performClick();
        pickAddress(queue, "望京SOHO");
        queue.findViewById(R.id.date_time_layout).performClick();
        pickTime("09:00");
        // three hours: 1.5 hours and three half-hour steps
        ((SeekBar) queue.findViewById(R.id.seek_bar)).setProgress(3);
        nextFrame();
        // Progress 3 shows as 3 hours, and the fee for them is 90 yuan.
        assertEquals("3", text(queue, R.id.seek_bar_value));
        assertEquals("排队时长（小时）", text(queue, R.id.seek_bar_tv));
        assertEquals("￥90", text(queue, R.id.s_money));
        queue.findViewById(R.id.next_btn).performClick();

        final LinQuPayActivity pay = startPay();
        // The hours are submitted as shown.
        assertEquals("3", BackendServer.lastParams("/submitDeliveryOrder").get("hours"));
        waitFrames("the amount due", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.money).equals("￥90.0");
            }
        });
    }

    @Test
    public void otherErrandCostsTheFeeOffered() {
        logIn(DEMO);
        // Progress 7 makes the fee 13 + 7 = 20 yuan, the amount due expected below.
        final LinQuPayActivity pay = submitOtherErrand(7);
        waitFrames("the amount due", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.money).equals("￥20.0");
            }
        });
        String sn = pay.getIntent().getStringExtra("orderSn");
        assertEquals(sn, BackendServer.orders(DEMO).get(0));
        assertEquals(0, BackendServer.orderState(sn));
    }

    /**
     * Home › 跑腿 › 帮我办事: a request at 望京SOHO, on the last day offered at 10:00, for the fee on
     * the slider (13 yuan plus its progress); submitted, the pay screen it opens.
     */
    static LinQuPayActivity submitOtherErrand(int progress) {
        LqHomeActivity home = openErrandHome();
        framesFollowTheClock();
        clickRow((GridView) home.findViewById(R.id.gridview), "帮我办事");
        OtherActivity other = startNext(OtherActivity.class);
        ((EditText) other.findViewById(R.id.remarks_content)).setText("取干洗的衣服");
        other.findViewById(R.id.address_layout).performClick();
        pickAddress(other, "望京SOHO");
        other.findViewById(R.id.date_time_layout).performClick();
        pickTime("10:00");
        ((SeekBar) other.findViewById(R.id.seek_bar)).setProgress(progress);
        nextFrame();
        // For example, progress 7 must show ￥20 once the frame has run.
        assertEquals("￥" + (13 + progress), text(other, R.id.delivery_money));
        other.findViewById(R.id.next_btn).performClick();
        return startPay();
    }

    /** Waits for the pay screen an order screen opens after submitting, and opens it. */
    static LinQuPayActivity startPay() {
        // The pay screen is only recorded when submitting succeeds, so its start is waited for
        // before it is started here.
        waitFrames("the pay screen", started(LinQuPayActivity.class));
        return startNext(LinQuPayActivity.class);
    }

    /** Home › 跑腿: the errand home, once its service grid has loaded. */
    static LqHomeActivity openErrandHome() {
        final IndexActivity index = openHome("北京市");
        final GridView products = (GridView) index.findViewById(R.id.product_type_grid);
        waitFrames("the home services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(products).contains("跑腿");
            }
        });
        startAdverts();
        clickRow(products, "跑腿");
        final LqHomeActivity home = startNext(LqHomeActivity.class);
        final GridView types = (GridView) home.findViewById(R.id.gridview);
        waitFrames("the errand services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The errand home is ready once its four services are listed.
                return types.getAdapter().getCount() == 4;
            }
        });
        return home;
    }

    /** On the user's address list the caller opened, picks the address of that community. */
    static void pickAddress(Activity caller, final String community) {
        OftenUseAddressActivity addresses = startNext(OftenUseAddressActivity.class);
        final ListView list = (ListView) addresses.findViewById(R.id.often_use_address_list);
        waitFrames("the addresses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list loads asynchronously, so the community must appear before it can be
                // clicked.
                return positionOf(list, community) >= 0;
            }
        });
        clickRow(list, community);
        // The picked address goes back to the screen that opened the list.
        returnResult(caller, addresses);
    }

    /** On the map screen the caller opened, searches the keyword and picks the place. */
    static void pickPlace(Activity caller, String keyword, String place) {
        AMapAddAdresssActivity map = startNext(AMapAddAdresssActivity.class);
        map.findViewById(R.id.address_content_tv).performClick();
        // The search field sits in a popup window, found through the application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.address_content)).setText(keyword);
        final ListView results = (ListView) popup.findViewById(R.id.listview);
        waitFrames("the places found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Results come back asynchronously; an empty or missing adapter means still
                // waiting.
                return results.getAdapter() != null && results.getAdapter().getCount() > 0;
            }
        });
        clickRow(results, place);
        returnResult(caller, map);
    }

    /** In the delivery time picker: the last day offered (it has every hour), at the time. */
    static void pickTime(String time) {
        waitFrames("the time picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // The picker is a CityPickerDialog; an older dialog that is still the latest does
                // not count.
                return latest instanceof CityPickerDialog && latest.isShowing();
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView days = (WheelView) picker.findViewById(R.id.city_picker_first);
        // The last day offered is used because it has every hour.
        days.setCurrentItem(days.getViewAdapter().getItemsCount() - 1);
        WheelView hours = (WheelView) picker.findViewById(R.id.city_picker_second);
        // Every hour is checked; if several show the time, the last match is the one kept.
        for (int i = 0; i < hours.getViewAdapter().getItemsCount(); i++) {
            if (visibleTexts(hours.getViewAdapter().getItem(i, null, null)).contains(time)) {
                hours.setCurrentItem(i);
            }
        }
        picker.findViewById(R.id.city_picker_confirm).performClick();
    }

    /**
     * From here on frames follow the clock, as on a device. The queue, other and tip screens set
     * their slider labels on every layout pass, which lays them out again: a device does that once
     * a frame, while Robolectric's default instant frames would repeat it without end.
     */
    static void framesFollowTheClock() {
        // Paused, Robolectric runs frame callbacks only as the main looper's clock advances, one
        // frame at a time.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the clock run for a frame, so a layout pass runs. */
    static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * As waitUntil, with the clock running a frame each turn: a layout pass asked for holds the
     * main looper's other messages (the answers) back until its frame has run.
     */
    static void waitFrames(String what, Callable<Boolean> condition) {
        // The deadline is 10 seconds of real time, not of the looper clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                // The real-time sleep lets answers from other threads arrive before the frame
                // runs.
                Thread.sleep(20);
                nextFrame();
            }
        } catch (AssertionError e) {
            // A timeout is rethrown as is, keeping its message.
            throw e;
        } catch (Exception e) {
            // Checked exceptions from the condition are wrapped, since the method declares none.
            throw new RuntimeException(e);
        }
    }
}
