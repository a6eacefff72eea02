/*
 * Tests paying for an errand and following it afterwards. Each test logs in as DEMO and gets a pay
 * screen for a new order from submitOtherErrand. It then checks the order state and the balance in
 * fen through BackendServer. payFromBalance pays through the confirm dialog and builds the detail
 * activity from the intent the pay screen started, because Robolectric records started intents
 * instead of running them. It returns the controller so reopen can pause and resume the same
 * screen to reload the order. reachedSteps reads the flags of the step grid's beans.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.EvaluateActivity;
import com.quabevia.jiazheng.order.OrderCancelActivity;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.pay.LinQuPayActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static com.quabevia.jiazheng.orderpaotui.ErrandOrderTest.nextFrame;
import static com.quabevia.jiazheng.orderpaotui.ErrandOrderTest.submitOtherErrand;
import static com.quabevia.jiazheng.orderpaotui.ErrandOrderTest.waitFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an errand (a 20 yuan 帮我办事 order) and following it: steps, cancel, a tip, evaluating. */
public class ErrandPayTest extends AppTestBase {

    @Test
    public void paidFromTheBalanceTheOrderWaitsForACourier() {
        logIn(DEMO);
        // submitOtherErrand leaves us on the pay screen of a new order. The order's number travels
        // in the orderSn extra, which is used below to query BackendServer.
        LinQuPayActivity pay = submitOtherErrand(7);
        String sn = pay.getIntent().getStringExtra("orderSn");
        LqOrderDetailActivity detail = payFromBalance(pay).get();
        assertEquals(sn, detail.getIntent().getStringExtra("orderSn"));
        assertEquals("订单详情", text(detail, R.id.title));
        // The cancelled-order layout stays hidden for an order that has just been paid.
        assertFalse(detail.findViewById(R.id.cancel_layout).isShown());
        // State 1 is what the backend holds after the balance payment. An unpaid order stays at 0,
        // as the next test checks.
        assertEquals(1, BackendServer.orderState(sn));
        // Balances are in fen. The demo balance of 50000 (500 yuan) drops by 2000, the 20 yuan
        // errand, to 48000.
        assertEquals(50000 - 2000, BackendServer.balanceFen(DEMO));
        // Right after payment only the first step of the grid is flagged.
        assertEquals(Arrays.asList("订单已提交"), reachedSteps(detail));
        assertEquals("余额支付", text(detail, R.id.pay_type));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        logIn(DEMO);
        installWeChat();
        final LinQuPayActivity pay = submitOtherErrand(7);
        String sn = pay.getIntent().getStringExtra("orderSn");
        waitForOptions(pay);

        pay.findViewById(R.id.weixin_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // The WeChat answer arrives as a started WXPayEntryActivity, which shows 取消支付 in a toast
        // and finishes itself.
        waitFrames("WeChat's answer", started(WXPayEntryActivity.class));
        WXPayEntryActivity answer = startNext(WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        // The toast is reset so the Alipay check below cannot match the earlier 取消支付 toast.
        ShadowToast.reset();
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        waitFramesForToast("支付失败");

        // Neither path pays: the state stays 0, the balance stays 50000 fen, and no detail screen
        // was started.
        assertEquals(0, BackendServer.orderState(sn));
        assertEquals(50000, BackendServer.balanceFen(DEMO));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBalanceTooSmallAsksForARecharge() {
        logIn(DEMO);
        // 1500 fen (15 yuan) is below the 2000 fen the errand costs, so choosing the balance leads
        // to the recharge dialog instead of the confirm dialog.
        BackendServer.setBalanceFen(DEMO, 1500);
        LinQuPayActivity pay = submitOtherErrand(7);
        waitForOptions(pay);
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        assertTrue(dialogTexts().contains("你的余额不足,请去充值"));
        clickInDialog("去充值");
        startNext(RechargeActivity.class);
        // Going to the recharge screen pays nothing: the order stays at state 0 and the balance at
        // 1500.
        assertEquals(0, BackendServer.orderState(pay.getIntent().getStringExtra("orderSn")));
        assertEquals(1500, BackendServer.balanceFen(DEMO));
    }

    @Test
    public void theStepsFollowTheOrderUntilItIsDoneAndEvaluated() {
        logIn(DEMO);
        LinQuPayActivity pay = submitOtherErrand(7);
        String sn = pay.getIntent().getStringExtra("orderSn");
        // The controller is kept so reopen can pause and resume this same detail screen after each
        // backend step.
        ActivityController<LqOrderDetailActivity> screen = payFromBalance(pay);
        final LqOrderDetailActivity detail = screen.get();

        // Each advance moves the order one state forward on the backend. The screen shows it only
        // after reopen reloads, so each reopen expects one more reached step.
        BackendServer.advance(sn);
        reopen(screen, "订单已提交", "订单已接单");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delivery_msg_layout).getVisibility());
        // The confirm code is the order number's last four characters; an order number ending in
        // 0427 shows 0427.
        assertEquals(sn.substring(sn.length() - 4), text(detail, R.id.comfirm_code));
        BackendServer.advance(sn);
        reopen(screen, "订单已提交", "订单已接单", "正在配送");
        // While the order is being delivered the evaluate button stays hidden. It is tapped below
        // once the order is done.
        assertEquals(View.GONE, detail.findViewById(R.id.go_evaluate).getVisibility());
        BackendServer.advance(sn);
        reopen(screen, "订单已提交", "订单已接单", "正在配送", "订单已完成");

        detail.findViewById(R.id.go_evaluate).performClick();
        waitFrames("the evaluation form", started(EvaluateActivity.class));
        EvaluateActivity evaluate = startNext(EvaluateActivity.class);
        // The form is sent as it opens, with no choice made. The detail later shows this
        // evaluation as 满意.
        evaluate.findViewById(R.id.commit).performClick();
        // This is a final copy of the order number for the anonymous Callable below.
        final String order = sn;
        waitFrames("the evaluation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.orderEvaluated(order);
            }
        });
        // Pausing and resuming makes the detail load the order again, now with its evaluation.
        screen.pause().resume();
        waitFrames("the evaluation shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.evaluate_service).equals("满意");
            }
        });
        // Once the order is evaluated, the evaluate button is hidden again.
        assertEquals(View.GONE, detail.findViewById(R.id.go_evaluate).getVisibility());
    }

    @Test
    public void aPaidOrderCancelledGivesTheMoneyBack() {
        logIn(DEMO);
        LinQuPayActivity pay = submitOtherErrand(7);
        final String sn = pay.getIntent().getStringExtra("orderSn");
        LqOrderDetailActivity detail = payFromBalance(pay).get();

        detail.findViewById(R.id.cancel_order).performClick();
        OrderCancelActivity cancel = startNext(OrderCancelActivity.class);
        final ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        waitFrames("the reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0;
            }
        });
        // Picks the first reason, passing the row view built by the adapter as the clicked view.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        cancel.findViewById(R.id.ok_btn).performClick();
        waitFrames("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The cancel is complete when the backend holds state 5 for the order and the app
                // has started IndexActivity.
                return BackendServer.orderState(sn) == 5 && started(IndexActivity.class).call();
            }
        });
        // The 2000 fen paid comes back, so the balance is again the full 50000.
        assertEquals(50000, BackendServer.balanceFen(DEMO));
        // then the order list, on its cancelled tab
        assertTrue(detail.isFinishing());
        // The next started intent must be the IndexActivity launch. Both extras must be set, since
        // a missing one would read as the default 0 and fail the asserts.
        Intent orders = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("index", 0));
        assertEquals(3, orders.getIntExtra("orderIndex", 0));
    }

    @Test
    public void aTipIsPaidFromTheBalanceAndShownOnTheOrder() {
        logIn(DEMO);
        LinQuPayActivity pay = submitOtherErrand(7);
        String sn = pay.getIntent().getStringExtra("orderSn");
        LqOrderDetailActivity detail = payFromBalance(pay).get();

        detail.findViewById(R.id.add_tip).performClick();
        AddTipsActivity tips = startNext(AddTipsActivity.class);
        // One frame lets the seek bar show its starting value before it is read.
        nextFrame();
        assertEquals("5元", text(tips, R.id.seek_bar_value));
        tips.findViewById(R.id.commit).performClick();
        LinQuPayActivity tipPay = startNext(LinQuPayActivity.class);
        // The tip amount reaches the second pay screen in yuan, as the string extra tip.
        assertEquals("5", tipPay.getIntent().getStringExtra("tip"));
        // The tip goes through the same balance payment and confirm dialog as the order itself.
        LqOrderDetailActivity after = payFromBalance(tipPay).get();

        // 50000 - 2000 - 500 = 47500 fen: both the order and the 5 yuan tip came out of the
        // balance.
        assertEquals(50000 - 2000 - 500, BackendServer.balanceFen(DEMO));
        assertEquals("￥5", text(after, R.id.tipFee_money));
    }

    /** Pays on the pay screen from the balance, confirming; the order screen it opens. */
    static ActivityController<LqOrderDetailActivity> payFromBalance(LinQuPayActivity pay) {
        // The steps must run in this order: wait for the options, choose the balance before OkPay,
        // then answer the confirm dialog.
        waitForOptions(pay);
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        assertTrue(dialogTexts().contains("确定要支付该订单吗?"));
        clickInDialog("确定");
        // Robolectric only records the started detail, so the detail is built here from that same
        // intent, keeping its orderSn extra, and is taken through setup.
        waitFrames("the order screen", started(LqOrderDetailActivity.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LqOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<LqOrderDetailActivity> screen =
                Robolectric.buildActivity(LqOrderDetailActivity.class, intent).setup();
        waitForDetail(screen.get());
        return screen;
    }

    /** The user leaves the order screen and comes back to it: it loads the order again, with these steps reached. */
    static void reopen(ActivityController<LqOrderDetailActivity> screen, String... steps) {
        final LqOrderDetailActivity detail = screen.get();
        // Lists compare element by element, so the wait ends only when the same steps are reached
        // in the same order.
        final List<String> reached = Arrays.asList(steps);
        screen.pause().resume();
        waitFrames("the steps " + reached, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reachedSteps(detail).equals(reached);
            }
        });
    }

    static void waitForDetail(final LqOrderDetailActivity detail) {
        waitFrames("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail counts as loaded when its scroll view is visible. The finishing check
                // keeps a closing screen from counting.
                return detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                        && !detail.isFinishing();
            }
        });
    }

    static void waitForOptions(final LinQuPayActivity pay) {
        waitFrames("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wallet row becomes visible once the pay options have arrived; tapping it
                // earlier would hit a hidden row.
                return pay.findViewById(R.id.wallet_layoot).getVisibility() == View.VISIBLE;
            }
        });
    }

    static void waitFramesForToast(String text) {
        waitFrames("the toast " + text, toastShown(text));
    }

    /** The names of the order's steps reached, as the step grid marks them. */
    static List<String> reachedSteps(LqOrderDetailActivity detail) {
        GridView grid = (GridView) detail.findViewById(R.id.lq_order_status);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            LinquOrderStatusBean step = (LinquOrderStatusBean) grid.getAdapter().getItem(i);
            // flag marks a reached step. Steps not yet reached are left out, so the list grows as
            // the order moves on.
            if (step.flag) {
                names.add(step.name);
            }
        }
        return names;
    }
}
