/*
 * Shows one invoice record. initIntent reads an "invoiceId" string from the launching intent.
 * initData posts it with the stored uuid and utype to the bill detail endpoint, and a reply with
 * code "0000" is parsed into a BillInfo that showBillDetail copies into the bound views. The
 * invoiceId and bill fields carry state between these steps: invoiceId must be read before
 * initData runs, and bill is set just before showBillDetail is called, only when the parse gives a
 * non-null result. No network and server failures end in a toast, while a reply that fails JSON
 * parsing only prints a stack trace.
 */
package com.quabevia.jiazheng.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.bill.beans.BillInfo;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单详情
 */
public class BillDetailActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.layout_bill_detail_title)
    RelativeLayout layoutBillDetailTitle;
    @Bind(R.id.tv_bill_detail_date)
    TextView tvBillDetailDate;
    @Bind(R.id.tv_bill_detail_status)
    TextView tvBillDetailStatus;
    @Bind(R.id.tv_bill_detail_type)
    TextView tvBillDetailType;
    @Bind(R.id.tv_bill_detail_amount)
    TextView tvBillDetailAmount;
    @Bind(R.id.tv_bill_detail_title)
    TextView tvBillDetailTitle;
    @Bind(R.id.layout_bill_detial_emp)
    LinearLayout layoutBillDetialEmp;
    @Bind(R.id.tv_bill_detail_content)
    TextView tvBillDetailContent;
    @Bind(R.id.tv_bill_detail_empComp)
    TextView tvBillDetailEmpComp;
    @Bind(R.id.tv_bill_detail_empNo)
    TextView tvBillDetailEmpNo;
    @Bind(R.id.tv_bill_detail_empFee)
    TextView tvBillDetailEmpFee;
    @Bind(R.id.tv_bill_detail_reciver)
    TextView tvBillDetailReciver;
    @Bind(R.id.tv_bill_detail_mobile)
    TextView tvBillDetailMobile;
    @Bind(R.id.tv_bill_detail_address)
    TextView tvBillDetailAddress;
    @Bind(R.id.blank_name)
    TextView blankName;
    @Bind(R.id.blank_no)
    TextView blankNo;
    @Bind(R.id.number_ed)
    TextView numberEd;

    /**
     * Null until a successful reply is parsed; showBillDetail reads it without its own null check.
     */
    private BillInfo bill;
    /**
     * Read from the "invoiceId" extra; it is null when the launcher sets none, as
     * BillInfoListActivity does for a null item, and the request is still sent.
     */
    private String invoiceId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The required-view lookups search the current content view, so the layout from initLayout
        // must be in place by this line or binding throws.
        ButterKnife.bind(this);
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_bill_detail);
    }

    @Override public void initView() {

    }

    @Override public void initData() {
        // Reads the invoiceId field, so initIntent must have run before this.
        loadBillDetail(invoiceId);
    }

    @Override public void initListener() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this screen and returns to whatever started it.
                BillDetailActivity.this.finish();
            }
        });
    }

    @Override public void initIntent() {
        invoiceId = getIntent().getStringExtra("invoiceId");
    }
    /**
     * Without network it only shows a toast and sends nothing. Otherwise it posts uuid, utype and
     * invoiceId, with "" for unset preferences, passing the params' string form through
     * ApiUrls.encodeParams. The views are filled later, from the response handler.
     */
    private void loadBillDetail(String invoiceId) {
        if (NetWorkUtils.isNetworkAvalible(BillDetailActivity.this)) {
            RequestParams params = new RequestParams();
            params.put("uuid",
                    PreferenceHelper.getInstance(BillDetailActivity.this).getStringValue("uuid",
                            ""));
            params.put("utype",
                    PreferenceHelper.getInstance(BillDetailActivity.this).getStringValue("utype",
                            ""));
            params.put("invoiceId", invoiceId);
            RestClient.post(BillDetailActivity.this, ApiUrls.billDetailUrl(), ApiUrls.encodeParams(params.toString()),
                    new BaseAsyncHttpResponseHandler() {

                        @Override public void onSuccess(int statusCode, String content) {
                            JSONObject json;
                            try {
                                json = new JSONObject(content);
                                // getString throws JSONException when "code" or "msg" is absent,
                                // which jumps to the catch, so no toast is shown and no view
                                // changes.
                                String code = json.getString("code");
                                String msg = json.getString("msg");
                                // Only the exact text "0000" counts as success. Any other code
                                // shows the server's msg as a toast and leaves the views as they
                                // were.
                                if (code.equals("0000")) {
                                    String data = json.getString("data");
                                    bill = (BillInfo) JacksonHelper.getObject(data,
                                            new TypeReference<BillInfo>() {
                                            });
                                    // A null parse result leaves the screen unchanged and shows no
                                    // message.
                                    if (bill != null) {
                                        showBillDetail();
                                    }
                                } else {
                                    UIHepler.showToast(BillDetailActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String content) {
                            // Every failure shows this same fixed text, whatever statusCode is.
                            UIHepler.showToast(BillDetailActivity.this, "请求服务器异常");
                        }
                    });
        } else {
            UIHepler.showToast(BillDetailActivity.this, "网络异常，请检查网络连接");
        }
    }

    /**
     * Copies bill's fields into the views; it may only be called while bill is non-null.
     */
    private void showBillDetail() {
        tvBillDetailDate.setText(bill.createTime);
        tvBillDetailStatus.setText(bill.statusName);

        // Only status 2 reveals the container and fills its three views. For any other status, the
        // container keeps whatever visibility the layout gave it.
        if (bill.status == 2) {
            ViewUtils.setVisible(layoutBillDetialEmp);
            tvBillDetailEmpComp.setText(bill.expressComp);
            tvBillDetailEmpNo.setText(bill.expressNo);
            tvBillDetailEmpFee.setText(bill.expressFee);
        }

        // The type line is always this fixed text, whatever the bill holds.
        tvBillDetailType.setText("按金额开发票");
        // Built by string concatenation, so an amount of 120.5 gives "￥120.5", and a null
        // reference would give "￥null".
        tvBillDetailAmount.setText("￥" + bill.amount);

        tvBillDetailTitle.setText(bill.title);
        tvBillDetailContent.setText(bill.content);
        tvBillDetailReciver.setText(bill.receiver);
        tvBillDetailMobile.setText(bill.tel);
        // The two parts are joined with no separator, so "A" and "B" give "AB"; a null part
        // appears as the text "null".
        tvBillDetailAddress.setText(bill.district + bill.address);
        numberEd.setText(bill.taxpayerId);
        blankName.setText(bill.taxpayerBankName);
        blankNo.setText(bill.taxpayerBankNumber);
    }
}
