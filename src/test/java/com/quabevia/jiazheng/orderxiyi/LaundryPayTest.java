/*
 * Tests paying a priced laundry order on WashPayActivity. Each test books a pickup with
 * LaundryTest.book. openPay then advances the order once on BackendServer so it is priced at 49 元,
 * and opens the pay screen from the detail's pay row once the options show. Amounts on screen are
 * in yuan, while BackendServer reports them in fen.
 */
package com.quabevia.jiazheng.orderxiyi;

import android.widget.ListView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.pay.WashPayActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a priced laundry order: a coupon, the balance; WeChat and Alipay, whose stand-ins answer unpaid. */
public class LaundryPayTest extends AppTestBase {

    @Test
    public void aCouponAndTheBalancePayTheOrder() {
        String sn = LaundryTest.book();
        final WashPayActivity pay = openPay(sn);
        // 49.0 is the priced clothes total: two shirts for 24 plus one coat for 25.
        assertEquals("￥49.0", text(pay, R.id.money));

        pay.findViewById(R.id.choose_conpon).performClick();
        MyCouponActivity coupons = startNext(MyCouponActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        waitUntil("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Picking the row finishes the coupon list, and returnResult passes its result back to the
        // pay screen.
        clickRow(list, "洗衣优惠券");
        returnResult(pay, coupons);
        // The 10 yuan coupon takes the bill from 49.0 to 39.0. The wait lasts until the pay screen
        // has applied it.
        waitUntil("the coupon on the bill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥39.0".equals(text(pay, R.id.money));
            }
        });
        assertEquals("￥10.0", text(pay, R.id.conpon));

        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        clickInDialog("确定");
        WashDetailActivity paid = LaundryTest.loaded(startNextWhenAsked(WashDetailActivity.class));
        assertTrue(pay.isFinishing());
        // 3900 fen is charged, leaving 50000 - 3900 = 46100, and the order records 3900 as paid.
        assertEquals(50000 - 3900, BackendServer.balanceFen(DEMO));
        assertEquals(3900, BackendServer.orderPaidFen(sn));
        assertEquals("已付款", text(paid, R.id.order_status_title));
        assertEquals("余额支付", text(paid, R.id.pay_type));
        assertEquals("￥39.0", text(paid, R.id.actual_money));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        String sn = LaundryTest.book();
        WashPayActivity pay = openPay(sn);
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        waitForToast("支付失败");
        ShadowToast.reset();

        installWeChat();
        pay.findViewById(R.id.weixin_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        WXPayEntryActivity answer = startNextWhenAsked(WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        // The pay screen stays open after both failures, and no money moves.
        assertFalse(pay.isFinishing());
        assertEquals(0, BackendServer.orderPaidFen(sn));
        assertEquals(0, BackendServer.orderState(sn));
        assertEquals(50000, BackendServer.balanceFen(DEMO));
    }

    @Test
    public void aBalanceTooSmallOffersARecharge() {
        String sn = LaundryTest.book();
        // 4800 fen is 100 short of the 4900 the order costs, so paying from the balance brings up
        // the recharge dialog.
        BackendServer.setBalanceFen(DEMO, 4800);
        WashPayActivity pay = openPay(sn);
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        assertTrue(dialogTexts().contains("你的余额不足,请去充值"));
        clickInDialog("去充值");
        startNext(RechargeActivity.class);
        // Even after pending work has had time to settle, no /pay call has reached the backend and
        // the balance is untouched.
        settle(300);
        assertFalse(BackendServer.calls().contains("/pay"));
        assertEquals(4800, BackendServer.balanceFen(DEMO));
    }

    /** The courier prices the clothes (49 元); the detail's 去支付, the pay screen once its options have loaded. */
    private static WashPayActivity openPay(String sn) {
        // A single advance prices the clothes, which makes the detail's pay row appear.
        BackendServer.advance(sn);
        WashDetailActivity detail = LaundryTest.open(sn);
        detail.findViewById(R.id.line_pay).performClick();
        final WashPayActivity pay = startNext(WashPayActivity.class);
        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the scroll view and the wallet row must be shown before an option can be
                // tapped.
                return pay.findViewById(R.id.pay_scroll).isShown() && pay.findViewById(R.id.wallet_layoot).isShown();
            }
        });
        return pay;
    }
}
