/*
 * Runs a housekeeping order's detail screen against the local backend and checks what its buttons
 * lead to: steps, worker and price, favourite and blacklist, cancelling with a chosen or typed
 * reason, the fee warning and refusal, evaluation, tipping from the balance, calling the worker,
 * and keeping the order across recreation. openDetail reaches a detail from Home's Orders tab by
 * the text its row shows, and loaded waits until the detail has its data. Tests change the order
 * through BackendServer (advance) and read the results back from it (orderState, lastParams,
 * calls), then often rebuild the detail with reopen to see what the backend kept.
 */
package com.quabevia.jiazheng.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.HomeOrderDetailActivity;
import com.quabevia.jiazheng.orderpaotui.beans.LinquOrderStatusBean;
import com.quabevia.jiazheng.pay.RewardPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A housekeeping order's detail and what it leads to: favourite or blacklist, cancel, evaluate, tip, call. */
public class OrderDetailTest extends AppTestBase {

    @Test
    public void detailShowsStepsWorkerAndPriceAndTheWorkerCanBeFavouritedOrBlacklisted() {
        // The row showing 待评价 is the finished order used for the worker, evaluation, tip and call
        // tests.
        final HomeOrderDetailActivity detail = openDetail("待评价");
        GridView steps = (GridView) detail.findViewById(R.id.status_gridView);
        // Four steps, and the flag on the last one (index 3) marks it as reached.
        assertEquals(4, steps.getAdapter().getCount());
        assertTrue(((LinquOrderStatusBean) steps.getAdapter().getItem(3)).flag);
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("服务完成") && texts.contains("￥70.0"));
        // The worker's name text starts with a space and the 工号 label.
        assertTrue(text(detail, R.id.employee_name).startsWith(" 工号:"));

        detail.findViewById(R.id.collect_checkbox).performClick();
        waitForToast("收藏成功");
        detail.findViewById(R.id.pull_black).performClick();
        waitForToast("已将服务人员拉黑");
        // opened again, it shows what the stand-in keeps: blacklisted, so no longer a favourite
        HomeOrderDetailActivity again = reopen(detail);
        // The drawable resource each button was created from shows the kept state.
        assertEquals(R.drawable.jiazheng_lahei02, background(again.findViewById(R.id.pull_black)));
        assertEquals(R.drawable.jiazheng_collection02, background(again.findViewById(R.id.collect_checkbox)));
    }

    @Test
    public void cancellingWithAReasonCancelsTheOrder() {
        // The tests pair order index 1 with the row showing 擦玻璃.
        final String sn = BackendServer.orders(DEMO).get(1);
        OrderCancelActivity cancel = openCancel(openDetail("擦玻璃"));
        ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        assertTrue(visibleTexts(reasons).contains("下错单了"));
        // The reason at position 1 is the one later sent as cancel_content, 下错单了.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        cancel.findViewById(R.id.ok_btn).performClick();
        waitUntil("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // State 5 is what a cancel leaves, and the cancel screen then starts
                // IndexActivity.
                return BackendServer.orderState(sn) == 5 && started(IndexActivity.class).call();
            }
        });
        assertEquals("下错单了", BackendServer.lastParams("/cancelOrder").get("cancel_content"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // the Orders tab opens on the cancelled orders, which now hold it
        IndexActivity orders = startNext(IndexActivity.class);
        View tabs = orders.orderFragment.getView();
        // Page 3 of the order pager is the cancelled orders.
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.order_pager)).getCurrentItem());
        ListView list = OrderListTest.openOrders(orders, "已取消", "擦玻璃");
        assertTrue(OrderListTest.rowTexts(list).contains("已取消"));
    }

    @Test
    public void noReasonChosenSendsNothingUntilOneIsTyped() {
        final String sn = BackendServer.orders(DEMO).get(1);
        OrderCancelActivity cancel = openCancel(openDetail("擦玻璃"));
        ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        // a reason tapped twice is chosen no more
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        // A second tap on the same reason clears it, so none is chosen.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        cancel.findViewById(R.id.ok_btn).performClick();
        // A short settle lets any request go out before checking that none did.
        settle(300);
        assertFalse(BackendServer.calls().contains("/cancelOrder"));

        ((EditText) cancel.findViewById(R.id.other_reason)).setText("不需要了");
        cancel.findViewById(R.id.ok_btn).performClick();
        waitUntil("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return BackendServer.orderState(sn) == 5 && started(IndexActivity.class).call();
            }
        });
        // A typed reason is sent with reason_id "0".
        assertEquals("0", BackendServer.lastParams("/cancelOrder").get("reason_id"));
    }

    @Test
    public void afterTheWorkerSetOutTheFeeWarningIsAskedAndAConfirmedCancelGoesThrough() {
        final String sn = BackendServer.orders(DEMO).get(1);
        // Each advance moves the order one state on: two from 0 reach 2, the state the fee warning
        // is shown at.
        BackendServer.advance(sn);
        BackendServer.advance(sn);
        OrderCancelActivity cancel = openCancel(openDetail("擦玻璃"));
        ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        cancel.findViewById(R.id.ok_btn).performClick();
        waitForDialog("服务人员已出发，此时取消将收取订单金额20%的费用，确定要取消吗？");
        // While the warning is up the order is still in state 2.
        assertEquals(2, BackendServer.orderState(sn));
        clickInDialog("还是要取消");
        waitUntil("the confirmed cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return BackendServer.orderState(sn) == 5 && started(IndexActivity.class).call();
            }
        });
        // The confirmed cancel repeats the request with force set to "1".
        assertEquals("1", BackendServer.lastParams("/cancelOrder").get("force"));
    }

    @Test
    public void aCancelTheStandInRefusesShowsItsMessage() {
        final String sn = BackendServer.orders(DEMO).get(1);
        // One advance before opening, so the cancel screen opens in state 1; the two later
        // advances reach 3, which the backend refuses to cancel.
        BackendServer.advance(sn);
        OrderCancelActivity cancel = openCancel(openDetail("擦玻璃"));
        ListView reasons = (ListView) cancel.findViewById(R.id.listview);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        // meanwhile the worker came and the service began
        BackendServer.advance(sn);
        BackendServer.advance(sn);
        cancel.findViewById(R.id.ok_btn).performClick();
        waitForDialog("订单正在服务中，无法取消");
        assertEquals(3, BackendServer.orderState(sn));
        // A refused cancel leaves the cancel screen open.
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void evaluatingWithTheFormMarksTheOrderEvaluated() {
        // Order index 2 is the one the 待评价 row shows.
        final String sn = BackendServer.orders(DEMO).get(2);
        final HomeOrderDetailActivity detail = openDetail("待评价");
        final EvaluateActivity evaluate = openEvaluate(detail);
        List<String> texts = visibleTexts(evaluate.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("日常保洁") && texts.contains("准时到达") && texts.contains("满意"));

        // Choosing index 1 in the third pick, evaluate_select, is what sends choose_comment 服务专业.
        pick((GridView) evaluate.findViewById(R.id.acceptance_opinion_gridview), 1);
        pick((ListView) evaluate.findViewById(R.id.property_listview), 0);
        pick((GridView) evaluate.findViewById(R.id.evaluate_select), 1);
        evaluate.findViewById(R.id.commit).performClick();
        waitUntil("the evaluation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return evaluate.isFinishing();
            }
        });
        assertTrue(BackendServer.orderEvaluated(sn));
        // The service rating sent is "5".
        assertEquals("5", BackendServer.lastParams("/evaluate").get("service_rating"));
        assertEquals("服务专业", BackendServer.lastParams("/evaluate").get("choose_comment"));

        // Feeds the evaluation's result back to the detail; passing the evaluation's own intent
        // lets Robolectric match it to the request that started it.
        shadowOf(detail).receiveResult(evaluate.getIntent(), shadowOf(evaluate).getResultCode(), null);
        waitUntil("the evaluated order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.evaluate_layout).isShown()
                        && "满意".equals(text(detail, R.id.evaluate_service));
            }
        });
        // Once evaluated, the evaluate button is hidden and the evaluation shows instead.
        assertFalse(detail.findViewById(R.id.evaluate).isShown());
    }

    @Test
    public void anEvaluationWithoutItsRequiredPartsIsNotSent() {
        EvaluateActivity evaluate = openEvaluate(openDetail("待评价"));
        // satisfied (checked when the form opens) wants the acceptance items
        evaluate.findViewById(R.id.commit).performClick();
        // The first commit, with nothing picked, stops at the acceptance items.
        assertEquals("请选择您的验收意见", ShadowToast.getTextOfLatestToast());
        // unsatisfied wants the words why
        evaluate.findViewById(R.id.radio_bumanyi).performClick();
        pick((ListView) evaluate.findViewById(R.id.property_listview), 0);
        evaluate.findViewById(R.id.commit).performClick();
        // With unsatisfied chosen and an item picked, the empty text is what stops this commit.
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertFalse(BackendServer.calls().contains("/evaluate"));
    }

    @Test
    public void aTipIsChosenAndPaidFromTheBalance() {
        final HomeOrderDetailActivity detail = openDetail("待评价");
        detail.findViewById(R.id.go_tip).performClick();
        final RewardActivity reward = startNext(RewardActivity.class);
        final GridView amounts = (GridView) reward.findViewById(R.id.gridview);
        waitUntil("the tip amounts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four tip amounts are expected once the options load.
                return amounts.isShown() && amounts.getAdapter() != null && amounts.getAdapter().getCount() == 4;
            }
        });
        // a typed-in amount that is not whole yuan is refused
        reward.findViewById(R.id.other_money).performClick();
        View other = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) other.findViewById(R.id.edit_text)).setText("12.5");
        other.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        other.findViewById(R.id.close_reward).performClick();

        // The amount at index 1 is 10, passed on as tipMoney.
        pick(amounts, 1);
        reward.findViewById(R.id.reward_button).performClick();
        final RewardPayActivity pay = startNext(RewardPayActivity.class);
        assertEquals("10", pay.getIntent().getStringExtra("tipMoney"));
        waitUntil("the pay options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.findViewById(R.id.wallet_layoot).isShown();
            }
        });
        pay.findViewById(R.id.wallet_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        // Paying from the wallet asks for confirmation first.
        clickInDialog("确定");
        waitUntil("the tip paid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // The balance is in fen: 49000 fen is 490 yuan after the 10 yuan tip.
        assertEquals(49000, BackendServer.balanceFen(DEMO));
        // Paying the tip also finishes the tip screen.
        assertTrue(reward.isFinishing());

        HomeOrderDetailActivity again = reopen(detail);
        assertEquals("￥10.0", text(again, R.id.tip_money));
        // A tipped order shows its tip and no longer offers tipping.
        assertFalse(again.findViewById(R.id.go_tip).isShown());
    }

    @Test
    public void callingTheWorkerAsksThenDials() {
        HomeOrderDetailActivity detail = openDetail("待评价");
        detail.findViewById(R.id.tele_mobile).performClick();
        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("拨打电话"));
        // The number is the second space-separated word of the dialog's second visible text.
        String number = texts.get(1).split(" ")[1];
        clickInDialog("呼叫");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call is placed directly (ACTION_CALL) to the number the dialog showed.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getData().toString());
        assertTrue(number.startsWith("1390000"));
    }

    @Test
    public void theOrderStateTabKeepsItsOrderWhenTheScreenIsRecreated() {
        logIn(DEMO);
        final String sn = BackendServer.orders(DEMO).get(0);
        // This screen is built directly with only the order_sn extra, not reached from the list.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("order_sn", sn)).setup();
        // recreate replaces the activity, so screen.get() below returns the new instance, which
        // must load the order again.
        screen.recreate();
        final ListView states = (ListView) screen.get().findViewById(R.id.list);
        waitUntil("the order's steps", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(states).contains("订单号" + sn);
            }
        });
    }

    /** From the start: logged in, Home, the Orders tab, the row showing the text, its detail once loaded. */
    private static HomeOrderDetailActivity openDetail(String rowText) {
        IndexActivity index = openHomeLoggedIn("北京市");
        // The 全部 tab lists every order, so any row text can be found there.
        ListView list = OrderListTest.openOrders(index, "全部", rowText);
        int position = OrderListTest.rowShowing(list, rowText);
        // The row view comes from the list helper for that position; the id passed is 0.
        list.performItemClick(OrderListTest.row(list, position), position, 0);
        return loaded(startNext(HomeOrderDetailActivity.class));
    }

    private static HomeOrderDetailActivity reopen(HomeOrderDetailActivity detail) {
        // A new activity from the same intent loads the order afresh, so it shows only what the
        // backend kept.
        return loaded(org.robolectric.Robolectric.buildActivity(HomeOrderDetailActivity.class, detail.getIntent())
                .setup().get());
    }

    private static HomeOrderDetailActivity loaded(final HomeOrderDetailActivity detail) {
        waitUntil("the order detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the shown scroll view and a non-empty order number are needed: the layout
                // can be visible before the data fills it.
                return detail.findViewById(R.id.scrollView).isShown() && text(detail, R.id.order_id).length() > 0;
            }
        });
        return detail;
    }

    private static OrderCancelActivity openCancel(HomeOrderDetailActivity detail) {
        detail.findViewById(R.id.cancel_order).performClick();
        final OrderCancelActivity cancel = startNext(OrderCancelActivity.class);
        waitUntil("the cancel reasons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancel.findViewById(R.id.content_layout).isShown();
            }
        });
        return cancel;
    }

    private static EvaluateActivity openEvaluate(HomeOrderDetailActivity detail) {
        detail.findViewById(R.id.evaluate).performClick();
        return startNextWhenAsked(EvaluateActivity.class);
    }

    private static int background(View view) {
        // Compares backgrounds by the drawable resource Robolectric recorded as their source.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
