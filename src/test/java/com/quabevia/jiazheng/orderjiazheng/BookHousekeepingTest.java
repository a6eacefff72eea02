/*
 * Drives the housekeeping booking screen end to end in Robolectric. Each test opens
 * ReserverVideoActivity through openBooking and finds the view of one of its tabs with tab. It
 * fills the booking form by clicking real views and hands each sub-screen's answer back with
 * returnResult, then checks the screen text and the parameters BackendServer recorded. Each step
 * that needs a network answer is gated by waitUntil on a condition, so the next click happens only
 * after the list, grid or dialog it needs has content. The public static helpers at the bottom,
 * submit above all, let other test classes reuse the same booking path.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderjiazheng.fragments.EvaluateFragment;
import com.quabevia.jiazheng.orderjiazheng.fragments.ReserverFragment;
import com.quabevia.jiazheng.orderjiazheng.fragments.WebDesFragment;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a housekeeping service from its product page (the page's place_order call on the
 * bridge): ReserverVideoActivity with its booking, description and reviews tabs.
 */
public class BookHousekeepingTest extends ServiceScreens {

    @Test
    public void bookWithAddressTimeToolsRemarksAndCoupon() {
        // Every later lookup in this test goes through the ReserverFragment tab's view rather than
        // through the activity.
        ReserverVideoActivity reserver = openBooking();
        final View form = tab(reserver, ReserverFragment.class);
        chooseAddress(reserver, form.findViewById(R.id.choose_address));
        // The day and slot grids fill only after an address is chosen, so this wait gates the day
        // click below.
        waitUntil("the days", slotsShown(form));
        // the day after tomorrow, then its first open slot
        GridView days = (GridView) form.findViewById(R.id.date_grid);
        // The label of day position 2 is read before clicking it, so the order's start_day can be
        // matched against it at the end.
        String day = ((TextView) days.getAdapter().getView(2, null, days).findViewById(R.id.choose_list_time_date))
                .getText().toString();
        days.performItemClick(null, 2, 0);
        // Clicking a day shows a loading dialog while its slots are fetched; the slots are only
        // safe to read once that dialog has closed.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the day's slots", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        chooseOpenSlot(form);
        // the VIP line tells what a member would save, and leads to the member page
        assertTrue(text(form, R.id.vip_des), text(form, R.id.vip_des).matches("开通会员，本单可省[1-9][0-9]*元"));
        // Tapping the VIP line must start a WebViewActivity whose url extra ends in /h5/vip.
        form.findViewById(R.id.vip_des).performClick();
        assertTrue(startNext(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("/h5/vip"));

        form.findViewById(R.id.tool_layout).performClick();
        ToolActivity tools = startNext(ToolActivity.class);
        final ListView toolList = (ListView) tools.findViewById(R.id.tool_listview);
        waitUntil("the tools", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A shown list is not enough: positionOf returns -1 until the row for 吸尘器 has
                // arrived.
                return toolList.isShown() && positionOf(toolList, "吸尘器") >= 0;
            }
        });
        // Presses the row's jia_tool button to add one 吸尘器, which the form later reports as
        // "工具(+10元)".
        toolList.getAdapter().getView(positionOf(toolList, "吸尘器"), null, toolList).findViewById(R.id.jia_tool).performClick();
        tools.findViewById(R.id.tool_ok).performClick();
        // The form updates only once the chosen tools come back as an activity result, so
        // returnResult has to follow the tool_ok click.
        returnResult(reserver, tools);
        assertEquals("工具(+10元)", text(form, R.id.tool_tv));

        form.findViewById(R.id.add_remarks).performClick();
        AddRemarksActivity remarks = startNext(AddRemarksActivity.class);
        ((EditText) remarks.findViewById(R.id.remarks_content)).setText("请带鞋套");
        remarks.findViewById(R.id.confirm_bt).performClick();
        // The remark is not visible on the form here; it is checked later as the user_remarks
        // parameter of the /order call.
        returnResult(reserver, remarks);

        form.findViewById(R.id.coupon_line).performClick();
        MyCouponActivity coupons = startNext(MyCouponActivity.class);
        pickCoupon(coupons, "新用户专享券");
        returnResult(reserver, coupons);
        assertEquals("使用优惠券(-20元)", text(form, R.id.coupon_info_tv));
        // The amount due is read after both the tool and the coupon have been applied, so it can
        // be compared with the pay screen.
        String due = text(form, R.id.result_money);

        OrderPayChooseActivity pay = submit(reserver, form);
        // The pay screen's money, wrapped as "还需支付:" + money + "元", must equal the form's text, so
        // the form and the created order agree on the price.
        assertEquals("还需支付:" + text(pay.getWindow().getDecorView(), R.id.money) + "元", due);
        assertEquals("请带鞋套", BackendServer.lastParams("/order").get("user_remarks"));
        assertTrue(BackendServer.lastParams("/order").get("start_day").endsWith(day));
        assertTrue(reserver.isFinishing());
    }

    @Test
    public void theDescriptionAndReviewsTabsShowTheProductsPageAndReviews() {
        ReserverVideoActivity reserver = openBooking();
        // The tab strip is the first child of R.id.tabs, and its children are the tabs in order:
        // booking at 0, description at 1, reviews at 2.
        ViewGroup strip = (ViewGroup) ((ViewGroup) reserver.findViewById(R.id.tabs)).getChildAt(0);

        strip.getChildAt(1).performClick();
        WebView page = (WebView) tab(reserver, WebDesFragment.class).findViewById(R.id.web_view);
        assertTrue(page.isShown());
        // The description tab loads the goods bean's pro_desc as its url.
        assertEquals(reserver.getGoods().pro_desc, shadowOf(page).getLastLoadedUrl());

        strip.getChildAt(2).performClick();
        final View reviews = tab(reserver, EvaluateFragment.class);
        waitUntil("the reviews", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(reviews).contains("阿姨很细心，打扫得很干净");
            }
        });
        // The reviews request carries prdTypes "101:1".
        assertEquals("101:1", BackendServer.lastParams("/evaluateList").get("prdTypes"));
    }

    @Test
    public void submitWantsAnAddressAndATime() {
        ReserverVideoActivity reserver = openBooking();
        View form = tab(reserver, ReserverFragment.class);
        // With nothing chosen, submit asks for the address first.
        form.findViewById(R.id.reserver).performClick();
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());

        chooseAddress(reserver, form.findViewById(R.id.choose_address));
        waitUntil("the time slots", slotsShown(form));
        form.findViewById(R.id.reserver).performClick();
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        // Neither incomplete submit may show the CancelOrderDialog notice or reach /order.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        assertFalse(BackendServer.calls().contains("/order"));
    }

    @Test
    public void aCouponThatDoesNotApplyCannotBeChosen() {
        ReserverVideoActivity reserver = openBooking();
        View form = tab(reserver, ReserverFragment.class);
        chooseAddressAndTime(reserver, form);

        form.findViewById(R.id.coupon_line).performClick();
        MyCouponActivity coupons = startNext(MyCouponActivity.class);
        pickCoupon(coupons, "洗衣优惠券");
        // Tapping 洗衣优惠券 leaves the coupon screen open and the form's coupon text empty.
        assertFalse(coupons.isFinishing());
        assertEquals("", text(form, R.id.coupon_info_tv));
    }

    // ---------------------------------------------------------------------------------------

    /** Home › 日常保洁 › its page › the page's book button (the bridge's place_order). */
    public static ReserverVideoActivity openBooking() {
        return bookOnServicePage("日常保洁", ReserverVideoActivity.class);
    }

    /** The view of one of the booking screen's tabs. */
    public static View tab(ReserverVideoActivity reserver, Class<? extends Fragment> type) {
        // Searches the attached fragments by type; a null entry fails isInstance and is passed
        // over. When none matches, it throws AssertionError, so a caller gets a test failure
        // rather than a null view.
        for (Fragment f : reserver.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /** Picks the user's address, then the first slot of the day the stand-in offers. */
    public static void chooseAddressAndTime(ReserverVideoActivity reserver, View form) {
        chooseAddress(reserver, form.findViewById(R.id.choose_address));
        waitUntil("the time slots", slotsShown(form));
        chooseOpenSlot(form);
    }

    /**
     * Takes the first slot whose status view is hidden; a slot showing its status badge is passed
     * over. When every slot shows it, the test fails with "no open slot".
     */
    private static void chooseOpenSlot(View form) {
        GridView times = (GridView) form.findViewById(R.id.time_grid);
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (!times.getAdapter().getView(i, null, times).findViewById(R.id.status).isShown()) {
                times.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no open slot");
    }

    private static Callable<Boolean> slotsShown(final View form) {
        // The grid is looked up again on each call, and it counts as ready only when it is shown
        // and holds at least one slot.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView times = (GridView) form.findViewById(R.id.time_grid);
                return times.isShown() && times.getAdapter().getCount() > 0;
            }
        };
    }

    private static void pickCoupon(MyCouponActivity coupons, final String title) {
        final ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        waitUntil("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // positionOf stays -1 until the coupon with this title is listed.
                return positionOf(list, title) >= 0;
            }
        });
        int row = positionOf(list, title);
        // Passes the adapter's item id for that row along with its position.
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
    }

    /** Submits, confirms the notice and returns the pay screen the app opens for the new order. */
    public static OrderPayChooseActivity submit(ReserverVideoActivity reserver, View form) {
        // The order count is taken before the click, so the wait below can tell the new order from
        // those already on the account.
        final int ordersBefore = BackendServer.orders(DEMO).size();
        form.findViewById(R.id.reserver).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // Submit must first show the CancelOrderDialog notice; only its ok_btn sends the order.
        assertTrue(notice instanceof CancelOrderDialog && notice.isShowing());
        notice.findViewById(R.id.ok_btn).performClick();
        waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // startNext is called only after BackendServer holds one more order and the pay
                // screen has started.
                return BackendServer.orders(DEMO).size() == ordersBefore + 1
                        && started(OrderPayChooseActivity.class).call();
            }
        });
        final OrderPayChooseActivity pay = startNext(OrderPayChooseActivity.class);
        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay screen counts as ready once its money text is non-empty.
                return ((TextView) pay.findViewById(R.id.money)).getText().length() > 0;
            }
        });
        return pay;
    }
}
