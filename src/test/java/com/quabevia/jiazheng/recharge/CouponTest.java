/*
 * Tests MyCouponActivity in its two modes. Opened from Me, it lists the user's coupons and redeems
 * a code; an unknown code is refused with a toast, and a known code adds its coupon to the list.
 * Opened directly with booking extras (reserve, service type, coupon type and order amount), it
 * hides redeeming and lets only a coupon that fits the order be chosen. The chosen coupon is
 * returned with result code 601, its discount and its id.
 */
package com.quabevia.jiazheng.recharge;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.MyCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import config.ServiceTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me › coupons: the list, redeeming a code, and picking one for an order. */
public class CouponTest extends AppTestBase {

    @Test
    public void listAndRedeemACodeButNotAnUnknownOne() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        index.findViewById(R.id.yhj_layout).performClick();
        final MyCouponActivity coupons = startNext(MyCouponActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        waitUntil("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list loads from the server, so the test waits for the new-user coupon before
                // typing codes.
                return visibleTexts(list).contains("新用户专享券(满50元可用)");
            }
        });

        EditText code = (EditText) coupons.findViewById(R.id.exchange_coupon_code);
        // An unknown code must be refused with a toast and add nothing.
        code.setText("NOSUCHCODE");
        coupons.findViewById(R.id.exchange_coupon_bt).performClick();
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "兑换码不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        code.setText("YHQ2016");
        coupons.findViewById(R.id.exchange_coupon_bt).performClick();
        waitUntil("the redeemed coupon in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A code that is redeemed adds a coupon named 兑换优惠券 to the shown list, and success
                // is also confirmed by the toast.
                return visibleTexts(list).contains("兑换优惠券");
            }
        });
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingOneForAnOrderReturnsIt() {
        logIn(DEMO);
        // as the housekeeping booking asks for a coupon of a 60 元 cleaning order
        Intent intent = new Intent(app(), MyCouponActivity.class).putExtra("reserve", true)
                .putExtra("service_type", ServiceTypes.SERVICE_TYPE_HOUSEKEEPING)
                .putExtra("coupon_type", ServiceTypes.COUPON_TYPE_CLEANING).putExtra("order_money", "60");
        // The activity is built directly with the intent, as the booking screen would start it, so
        // no navigation is needed.
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
        // In choosing mode the redeem part is hidden: no visible text equals 兑换.
        assertFalse(visibleTexts(coupons.getWindow().getDecorView()).contains("兑换"));
        final ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        waitUntil("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(list).contains("洗衣优惠券(满30元可用)");
            }
        });
        int laundry = shownRowPosition(list, "洗衣优惠券(满30元可用)");
        // The laundry coupon does not fit a cleaning order, so clicking it leaves the screen open.
        list.performItemClick(list.getChildAt(laundry), laundry, list.getAdapter().getItemId(laundry));
        assertFalse(coupons.isFinishing());

        int general = shownRowPosition(list, "新用户专享券(满50元可用)");
        // The 满50元 coupon fits the 60 元 order, so clicking it closes the screen with result code
        // 601, a discount of "20" and a non-empty coupon id.
        list.performItemClick(list.getChildAt(general), general, list.getAdapter().getItemId(general));
        assertTrue(coupons.isFinishing());
        assertEquals(601, shadowOf(coupons).getResultCode());
        assertEquals("20", shadowOf(coupons).getResultIntent().getStringExtra("discountprice"));
        assertTrue(shadowOf(coupons).getResultIntent().getStringExtra("coupon_id").length() > 0);
    }
}
