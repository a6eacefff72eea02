package com.quabevia.jiazheng.pay;

import android.widget.TextView;

import app.util.CommonUtils;

import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.RewardActivity;
import com.quabevia.jiazheng.wxapi.WXPayEntryActivity;

/**
 * 打赏支付: pays the tip chosen in RewardActivity from the balance, by WeChat or by Alipay. The
 * pay options come from the same calls as an order's (getPayInfoUrl, getWalletPayUrl), with the
 * tip's order and amount in place of the order group. After paying, this screen and the tip
 * screen close (WXPayEntryActivity does the same for a WeChat payment, by rewardTarget).
 * The screen, its views and the paying are LongPayActivity's; this class changes only the title,
 * the request parameters, the WeChat target, the confirm text and where a success goes.
 */
public class RewardPayActivity extends LongPayActivity {

    /** 打赏档位id; absent when the user typed another amount. */
    private String tipsId;
    /** 打赏金额 (yuan), as RewardActivity passes it. */
    private String tipMoney;
    /**
     * The order the tip is for.
     */
    private String orderId;

    @Override
    public void initContentView() {
        super.initContentView();
        ((TextView) findViewById(R.id.title)).setText("打赏支付");
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        tipsId = getIntent().getStringExtra("tipsId");
        tipMoney = getIntent().getStringExtra("tipMoney");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initPayData() {
        super.initPayData();
        // Set after super.initPayData() so this value is the one that stays. WXPayEntryActivity
        // reads it to treat a WeChat payment as a tip and close the tip screens.
        payReq.extData = WXPayEntryActivity.rewardTarget;
    }

    /** The user and the tip: its order, the chosen tip (tipsId, none for another amount) and the amount. */
    @Override
    protected RequestParams buildOrderParams() {
        RequestParams params = super.buildOrderParams();
        params.put("orderId", orderId);
        // This is null when the user typed another amount.
        params.put("tipsId", tipsId);
        params.put("tipMoney", tipMoney);
        return params;
    }

    @Override
    protected String confirmMessage() {
        return "确定要支付该打赏吗?";
    }

    /** The tip is paid: the tip screen and this one close, back to the order. */
    @Override
    protected void paySucceeded() {
        // Both screens close, so going back leads to the order and not to the tip screen.
        CommonUtils.finishActivity(RewardActivity.class);
        finish();
    }
}
