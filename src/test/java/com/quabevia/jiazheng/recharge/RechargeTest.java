/*
 * Tests the balance screen, RechargeActivity, on a small w320dp-h470dp screen. It covers recharge
 * packages and a typed-in amount, each leading to a recharge order on RechargePayChooseActivity;
 * recharge cards; and the recharge and spending history screens. openRecharge logs in as the demo
 * user and waits for the 500 元 balance and the package grid. Online recharges create orders that
 * Alipay and WeChat both leave unpaid, so the balance stays 50000 fen. A card is the only path
 * here that changes the balance.
 */
package com.quabevia.jiazheng.recharge;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.pay.RechargePayChooseActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › balance: recharge online (a package or a typed-in amount) and with a recharge card; the
 * recharge and spending records.
 */
@Config(qualifiers = "w320dp-h470dp")
public class RechargeTest extends AppTestBase {

    @Test
    public void packageWithReferrerCreatesTheOrderAndBothPaysEndUnpaid() {
        final RechargeActivity recharge = openRecharge();
        assertTrue(visibleTexts(recharge.findViewById(R.id.notice_layout)).contains("充值1000元送200元，多充多送"));
        // the notice shown opens its page
        clickText(recharge.findViewById(R.id.notice_layout), "充值1000元送200元，多充多送");
        // The notice opens WebViewActivity on a URL ending in /h5/activity/recharge.
        assertTrue(startNext(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("/h5/activity/recharge"));
        final GridView grid = (GridView) recharge.findViewById(R.id.gv_fragment_recharge_online);
        // The amount received for the preselected package is shown before anything is chosen.
        assertEquals("(到账110元)", text(recharge, R.id.tv_fragment_recharge_online_money_total));

        // the agreement opens its page
        Spanned agreement = (Spanned) ((TextView) recharge.findViewById(R.id.recharge_agreement)).getText();
        // The agreement text carries a ClickableSpan, and its first span is clicked directly
        // because a click on the view alone would not reach the span.
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(recharge.findViewById(R.id.recharge_agreement));
        assertTrue(startNext(WebViewActivity.class).getIntent().getStringExtra("url").contains("rechargeProtocol"));

        // the referring employee, picked from those who served the user
        recharge.findViewById(R.id.employee_layout).performClick();
        // The request intent is peeked, without consuming it, so the employee screen's result can
        // be fed back to the recharge screen by hand below.
        Intent asked = shadowOf(recharge).peekNextStartedActivityForResult().intent;
        ServiceEmployeeActivity employees = startNext(ServiceEmployeeActivity.class);
        final ListView list = (ListView) employees.findViewById(R.id.list_view);
        waitUntil("the employees", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        String picked = ((TextView) list.getChildAt(0).findViewById(R.id.service_no)).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric does not route results between activities itself, so the picked employee's
        // result is delivered to RechargeActivity through receiveResult.
        shadowOf(recharge).receiveResult(asked, shadowOf(employees).getResultCode(),
                shadowOf(employees).getResultIntent());
        assertEquals(picked, text(recharge, R.id.employee_no));

        // the 300 package, then pay
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Grid position 1 is the 300 元 package, which brings in 340 元: 40 元 more than is paid.
        assertEquals("(到账340元)", text(recharge, R.id.tv_fragment_recharge_online_money_total));
        recharge.findViewById(R.id.layout_fragment_recharge_online_ok).performClick();
        final RechargePayChooseActivity pay = startNext(RechargePayChooseActivity.class);
        waitUntil("the recharge order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.pay_sn).length() > 0;
            }
        });
        String sn = text(pay, R.id.pay_sn);
        // The recharge order is for 30000 fen (the 300 元 paid, not the 340 元 received), and the
        // picked employee's number went to /createRechargeOrder as emp_no.
        assertEquals(30000, BackendServer.rechargeOrderFen(DEMO, sn));
        assertEquals(picked, BackendServer.lastParams("/createRechargeOrder").get("emp_no"));
        assertEquals("300元", text(pay, R.id.pay_money));

        // No pay method was clicked, and the first OkPay press gets Alipay's answer.
        pay.findViewById(R.id.OkPay).performClick();
        waitUntil("Alipay's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Old toasts are cleared so the WeChat check reads only the toast that WeChat's answer
        // produces.
        ShadowToast.reset();
        installWeChat();
        pay.findViewById(R.id.weixin_layoot).performClick();
        pay.findViewById(R.id.OkPay).performClick();
        WXPayEntryActivity answer = startNextWhenAsked(WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());
        // After both failed payments the recharge order is unchanged and the 50000 fen balance is
        // untouched.
        assertEquals(30000, BackendServer.rechargeOrderFen(DEMO, sn));
        assertEquals(50000, BackendServer.balanceFen(DEMO));
    }

    @Test
    public void typedInAmountCreatesTheOrderButAnEmptyOneIsRefused() {
        RechargeActivity recharge = openRecharge();
        GridView grid = (GridView) recharge.findViewById(R.id.gv_fragment_recharge_online);
        // The typed-in amount option is the second-to-last grid item: with 5 items it is position
        // 3.
        int other = grid.getAdapter().getCount() - 2;
        grid.performItemClick(grid.getChildAt(other), other, other);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty amount is refused and the dialog stays open for another try.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("输入金额不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("12.5");
        dialog.findViewById(R.id.btn_ok).performClick();
        // 12.5 is refused as a recharge amount, and the dialog stays open.
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_text)).setText("200");
        dialog.findViewById(R.id.btn_ok).performClick();
        // A typed-in 200 元 brings in 210 元 and makes a 20000 fen recharge order.
        assertEquals("(到账210元)", text(recharge, R.id.tv_fragment_recharge_online_money_total));
        recharge.findViewById(R.id.layout_fragment_recharge_online_ok).performClick();
        final RechargePayChooseActivity pay = startNext(RechargePayChooseActivity.class);
        waitUntil("the recharge order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(pay, R.id.pay_sn).length() > 0;
            }
        });
        assertEquals(20000, BackendServer.rechargeOrderFen(DEMO, text(pay, R.id.pay_sn)));
    }

    @Test
    public void cardAddsItsValueAndAWrongOneIsRefused() {
        final RechargeActivity recharge = openRecharge();
        EditText pwd = (EditText) recharge.findViewById(R.id.et_fragment_recharge_card_pwd);
        // A wrong card password is refused with a toast and leaves the 50000 fen balance as it
        // was.
        pwd.setText("CZK000000");
        recharge.findViewById(R.id.layout_fragment_recharge_card_ok).performClick();
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "充值卡密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(50000, BackendServer.balanceFen(DEMO));

        pwd.setText("CZK100888");
        recharge.findViewById(R.id.layout_fragment_recharge_card_ok).performClick();
        // The right card adds 100 元: the screen shows ￥600.00, the server holds 60000 fen, and the
        // password field is cleared.
        waitUntil("the new balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥600.00".equals(text(recharge, R.id.tv_recharge_available));
            }
        });
        assertEquals(60000, BackendServer.balanceFen(DEMO));
        assertEquals("", pwd.getText().toString());
    }

    @Test
    public void historyAndSpendingListWhatTheStandInHolds() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.tv_recharge_history).performClick();
        final RechargeHistoryActivity history = startNext(RechargeHistoryActivity.class);
        waitUntil("the recharges", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both lists load asynchronously. Their texts come from BackendServer's records: a
                // +500.00 card recharge and a -70.00 日常保洁 payment.
                return visibleTexts(history.findViewById(R.id.recharge_history_listView)).contains("+500.00");
            }
        });
        assertTrue(visibleTexts(history.findViewById(R.id.recharge_history_listView)).contains("充值卡充值"));

        recharge.findViewById(R.id.layout_recharge_consume_record).performClick();
        final ConsumeRecordActivity spent = startNext(ConsumeRecordActivity.class);
        waitUntil("the spending", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(spent.findViewById(R.id.consume_record_listView)).contains("-70.00");
            }
        });
        assertTrue(visibleTexts(spent.findViewById(R.id.consume_record_listView)).contains("日常保洁"));
    }

    /** Logged in as the demo user, Me › balance, with the stand-in's packages shown. */
    private RechargeActivity openRecharge() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        index.findViewById(R.id.chongzhi_layout).performClick();
        final RechargeActivity recharge = startNext(RechargeActivity.class);
        waitUntil("the balance and packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = (GridView) recharge.findViewById(R.id.gv_fragment_recharge_online);
                // Both parts load separately: the balance text and the grid's adapter and laid-out
                // children must all be present before tests click packages by child position.
                return "￥500.00".equals(text(recharge, R.id.tv_recharge_available))
                        && grid.getAdapter() != null && grid.getChildCount() > 0;
            }
        });
        return recharge;
    }
}
