/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and lets the user redeem a coupon
 * code; when opened for a reservation, it returns the chosen coupon to the caller. getIntentData
 * and initView supply the mode flag, order filters and user ids, which initData folds into one
 * encoded query stored in couponParams. That query is resent by pull-to-refresh, by the retry text
 * and after a successful redemption. Each reply ends in setViewState, which switches among a
 * loading panel, an empty-or-error panel and the list.
 */
package com.quabevia.jiazheng.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.Logger;
import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.adapter.CouponListAdapter;
import com.quabevia.jiazheng.order.beans.CouponBean;
import com.quabevia.jiazheng.view.LoadingDialog;
import com.quabevia.jiazheng.view.MyCusListView;

import config.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券Activity
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by MyCouponActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate.
     */
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.convert_coupon)
    LinearLayout mCouponLine;
    @Bind(R.id.coupon_list)
    MyCusListView mCouponList;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.no_datas_icon)
    ImageView mNoDatasIcon;
    @Bind(R.id.no_datas_tv)
    TextView mNoDatasTv;
    @Bind(R.id.acquire_coupon_tv)
    TextView mAcquireCouponTv;
    @Bind(R.id.no_datas)
    LinearLayout mNoDatas;
    @Bind(R.id.exchange_coupon_code)
    EditText mExchangeCouponCode;
    @Bind(R.id.exchange_coupon_bt)
    Button mExchangeCouponBt;

    /**
     * Created on the first redemption, reused for later ones, and dismissed in each redemption
     * callback.
     */
    private LoadingDialog progressDialog;

    private CouponListAdapter couponAdapter;
    /**
     * Starts as an empty list, so the adapter built in initView has data before the first reply.
     * requestCoupons replaces it with each parsed reply and hands the new list to the adapter, so
     * item clicks index the same list the adapter shows.
     */
    private List<CouponBean> coupons = new ArrayList<>();

    private final String TAG = "MyCouponActivity";
    private String serviceType;
    private String couponType;
    private String orderMoney;
    private boolean isReserve;
    private String outService;
    private String emptyText = "";
    /**
     * Shown on the empty panel when a query succeeds but returns no coupons.
     */
    private String noCouponHint = "无可用优惠券";
    /**
     * Encoded query built once in initData and resent unchanged by every reload. exchangeCoupon
     * declares a local of the same name, so it reaches this field through MyCouponActivity.this.
     */
    private RequestParams couponParams;
    private String userUuid;
    private String userType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    public void initView() {
        couponAdapter = new CouponListAdapter(context, coupons);
        mCouponList.setAdapter(couponAdapter);

        // If the preferences are missing, both values fall back to "-1", and that value is then
        // sent as the user id and type in both requests.
        userUuid = PreferenceHelper.getInstance(context).getString("uuid", "-1");
        userType = PreferenceHelper.getInstance(context).getString("utype", "-1");
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("uuid", userUuid);
        params.put("utype", userType);

        // Reservation mode hides the code-redemption row and asks for coupons that match the
        // order's coupon type, service and amount (query_type 1). Otherwise all of the user's
        // coupons are listed (query_type 0). isReserve and the filters come from getIntentData and
        // the user ids come from initView, so both must have run before this method.
        if (isReserve) {
            ViewUtils.setGone(mCouponLine);
            params.put("query_type", "1");
            params.put("coupon_type", couponType);
            params.put("service_type", serviceType);
            params.put("order_money", orderMoney);
        } else {
            params.put("query_type", "0");
        }

        couponParams = ApiUrls.encodeParams(params.toString());
        showLoadingView();

        requestCoupons(couponParams);
    }

    @Override
    public void initListener() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCouponActivity.this.finish();
            }
        });

        mExchangeCouponBt.setOnClickListener(this);

        mCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a reservation-mode tap on a coupon whose out_date is false does anything:
                // it returns coupon_id and price to the caller under result code 601 and closes
                // the screen. In list mode, or on an expired coupon, the tap is ignored.
                CouponBean couponBean = coupons.get((int) id);
                if (isReserve) {
                    if (!couponBean.out_date) {
                        Intent intent = new Intent();
                        intent.putExtra("coupon_id", couponBean.coupon_id);
                        intent.putExtra("discountprice", couponBean.price);
                        setResult(601, intent);
                        finish();
                    }
                }
            }
        });
        // Pull-to-refresh resends the stored query. requestCoupons calls onRefreshComplete on both
        // success and failure, which ends the list's refresh state.
        mCouponList.setOnRefreshListener(new MyCusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCoupons(couponParams);
            }
        });

        // The empty-panel text doubles as a retry button. requestCoupons disables it when the
        // result is truly empty, so the hint cannot trigger a reload.
        mNoDatasTv.setOnClickListener(this);
    }

    @Override
    public void getIntentData() {
        try {
            Intent intent = getIntent();
            serviceType = intent.getStringExtra("service_type");
            couponType = intent.getStringExtra("coupon_type");
            orderMoney = intent.getStringExtra("order_money");
            // Defaults to false when the caller sends no "reserve" extra, which puts the screen in
            // plain list mode.
            isReserve = intent.getBooleanExtra("reserve", false);

            Log.d("outService:" + outService);
        } catch (Exception e) {
            Logger.error(TAG, "Exception e" + e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_coupon_bt:
                String couponCode = mExchangeCouponCode.getText().toString();
                // An empty code is rejected locally with a toast and never sent.
                if (StringUtils.StringIsEmpty(couponCode)) {
                    UIHepler.showToast(context, "兑换码不能为空");
                } else {
                    exchangeCoupon(couponCode);
                }

                break;
            case R.id.no_datas_tv:
                showLoadingView();
                requestCoupons(couponParams);
                break;
        }
    }

    /**
     * 获取优惠券
     */
    private void requestCoupons(RequestParams params) {
        showRefreshing();
        // Without a network the request is skipped, and the empty panel shows the network-failure
        // text instead.
        if (NetWorkUtils.isNetworkAvalible(context)) {
            RestClient.post(context, ApiUrls.getCouponListUrl(), params, new BaseAsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("code");
                        // A reply counts as success only when its code field is "0000". Any other
                        // code shows the server's msg as a toast and puts the download-failure
                        // text on the empty panel.
                        if (code.equals("0000")) {

                            String data = object.getString("data");
                            coupons = JacksonHelper.<List<CouponBean>>getObjects(data, new TypeReference<List<CouponBean>>() {
                            });

                            // A successful reply with zero coupons gives state 1 with noCouponHint
                            // and a disabled text, rather than an empty list.
                            if (coupons.size() == 0) {
                                setViewState(1);
                                mNoDatasTv.setText(noCouponHint);
                                mNoDatasTv.setEnabled(false);
                            } else {
                                couponAdapter.setCoupons(coupons);
                                couponAdapter.notifyDataSetChanged();
                                setViewState(2);
                            }
                        } else {
                            String msg = object.getString("msg");
                            UIHepler.showToast(context, msg);
                            setViewState(1);
                            mNoDatasTv.setText(R.string.download_data_failure);
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG, "JSONException e" + e);
                        setViewState(1);
                        mNoDatasTv.setText(R.string.download_data_failure);
                    }
                    // Reached after every parsed reply, so the list's refresh indicator and
                    // hideRefreshing both end after success, an empty result or an error.
                    mCouponList.onRefreshComplete();
                    hideRefreshing();
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String responseString) {
                    Logger.error(TAG, "throwable " + throwable);
                    setViewState(1);
                    mNoDatasTv.setText(R.string.download_data_failure);
                    mCouponList.onRefreshComplete();
                    hideRefreshing();
                }
            });
        } else {
            setViewState(1);
            mNoDatasTv.setText(R.string.link_network_failure);
            hideRefreshing();
        }
    }

    public void exchangeCoupon(String code) {
        RequestParams params = new RequestParams();
        params.put("uuid", userUuid);
        params.put("utype", userType);
        params.put("code", code);

        RequestParams couponParams = ApiUrls.encodeParams(params.toString());

        if (NetWorkUtils.isNetworkAvalible(context)) {
            // One dialog is built lazily and reused, and its message is set only when it is
            // created.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setMessage("\u6b63\u5728\u5151\u6362\u4f18\u60e0\u52b5...");
            }

            showRefreshing();
            progressDialog.show();
            RestClient.post(context, ApiUrls.getExchangeCouponUrl(), couponParams, new BaseAsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String code = object.getString("code");
                        // On "0000" the server's msg is toasted and the list is reloaded with the
                        // stored list query, so the redeemed coupon appears. requestCoupons then
                        // ends the refreshing state itself.
                        if (code.equals("0000")) {

                            String msg = object.getString("msg");
                            Logger.debug("---data---:", object.getString("data"));
                            UIHepler.showToast(context, msg);
                            requestCoupons(MyCouponActivity.this.couponParams);
                        } else {
                            String msg = object.getString("msg");
                            UIHepler.showToastInCenter(context, msg);
                            hideRefreshing();
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG, "JSONException e" + e);
                        // A parse failure keeps the list visible (state 2) and shows a fixed
                        // failure toast in the middle of the screen, the same as a network
                        // failure.
                        setViewState(2);
                        UIHepler.showToastInCenter(context, "兑换优惠券失败！");
                        hideRefreshing();
                    }
                    // Dismissed after every branch above, including the parse failure.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable, String responseString) {
                    Logger.error(TAG, "throwable " + throwable);
                    setViewState(2);
                    UIHepler.showToastInCenter(context, "兑换优惠券失败！");
                    hideRefreshing();
                    progressDialog.dismiss();
                }
            });
        } else {
            // Offline redemption shows the network-failure text on the empty panel and disables
            // it, so the text cannot be tapped to retry.
            setViewState(1);
            mNoDatasTv.setText(R.string.link_network_failure);
            mNoDatasTv.setEnabled(false);
        }
    }

    /**
     * Hides all six state views first, then reveals one set. Status 0 shows the container with the
     * progress bar, 1 shows the container with icon and text, and 2 shows only the list. Any other
     * status leaves all six hidden, and this method never shows mAcquireCouponTv.
     */
    private void setViewState(int status) {
        ViewUtils.setGone(mNoDatas);
        ViewUtils.setGone(mProgressBar);
        ViewUtils.setGone(mAcquireCouponTv);
        ViewUtils.setGone(mNoDatasIcon);
        ViewUtils.setGone(mNoDatasTv);
        ViewUtils.setGone(mCouponList);

        switch (status) {
            case 0:
                ViewUtils.setVisible(mNoDatas);
                ViewUtils.setVisible(mProgressBar);
                break;
            case 1:
                ViewUtils.setVisible(mNoDatas);
                ViewUtils.setGone(mProgressBar);
                ViewUtils.setVisible(mNoDatasIcon);
                ViewUtils.setVisible(mNoDatasTv);
                break;
            case 2:
                ViewUtils.setVisible(mCouponList);
                break;
            default:
                break;
        }
    }
}
