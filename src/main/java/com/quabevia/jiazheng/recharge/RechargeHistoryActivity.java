/*
 * Shows the user's recharge history in a pull-to-refresh list, with one placeholder panel shared
 * by the empty and error cases. initViews attaches an adapter to an empty list, and initData shows
 * the loading indicator and calls loadRecharges. The refresh gesture and the placeholder's icon
 * and text call it again. loadRecharges posts the stored uuid and utype to the recharge-list
 * endpoint and then either passes the returned records to the adapter or switches panels through
 * showState.
 */
package com.quabevia.jiazheng.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quabevia.jiazheng.recharge.adapter.RechargeListAdapter;
import com.quabevia.jiazheng.recharge.beans.RechargeInfo;
import com.quabevia.jiazheng.recharge.beans.RechargeListInfo;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 *
 */
public class RechargeHistoryActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView back_textview;

    @Bind(R.id.recharge_history_listView)
    MyCusListView rechargeHistoryListView;

    @Bind(R.id.no_datas_icon)
    ImageView noDatasIcon;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.btn_go)
    Button btnGo;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;
    /**
     * 充值记录列表adapter
     */
    private RechargeListAdapter rechargeAdapter;

    /**
     * Starts as the empty list given to the adapter in initViews. A successful load points it at
     * the server's list and hands that list to the adapter with setRechargeList.
     */
    private List<RechargeInfo> rechargeItems;
    /**
     * 充值记录列表数据
     */
    private RechargeListInfo rechargeList;

    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_recharge_history);
    }

    @Override
    public void initViews() {
        rechargeItems = new ArrayList<RechargeInfo>();
        rechargeAdapter = new RechargeListAdapter(context, rechargeItems);
        rechargeHistoryListView.setAdapter(rechargeAdapter);
    }

    @Override
    public void initData() {
        showLoading();
        loadRecharges();
    }

    @Override
    public void initListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-to-refresh reloads without calling showLoading, and the list's refresh state is
        // ended by onRefreshComplete inside loadRecharges.
        rechargeHistoryListView.setOnRefreshListener(new MyCusListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadRecharges();
            }
        });
        // Tapping the placeholder icon, like its text below, retries the load with the loading
        // indicator shown, the same way initData starts it.
        noDatasIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                loadRecharges();
            }
        });
        tvNoData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                loadRecharges();
            }
        });
        // The placeholder button closes this screen; the empty state labels it as the way to go
        // and recharge.
        btnGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initExtras() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind searches the activity's content view, so it only fills the fields if
        // the layout from inflateLayout has been set by the time super.onCreate returns.
        ButterKnife.bind(this);
    }

    /**
     * Offline, no request is sent: the placeholder gets a network-error message and state 2, and
     * the refresh and loading indicator are ended at once. Online, it posts uuid and utype from
     * preferences with pageNo 1, pageSize 100 and status 2, encoded by ApiUrls.encodeParams, so
     * one call fetches at most the first 100 records.
     */
    private void loadRecharges() {
        if (NetWorkUtils.isNetworkAvalible(context)) {
            RequestParams rp = new RequestParams();
            rp.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid", ""));
            rp.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype", ""));
            rp.put("pageNo", 1);
            rp.put("pageSize", 100);
            rp.put("status", 2);
            RestClient.post(context, ApiUrls.rechargeListUrl(), ApiUrls.encodeParams(rp.toString()),
                    new BaseAsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String code = obj.getString("code");
                                String msg = obj.getString("msg");
                                // Only code "0000" counts as success. Any other code shows the
                                // server's msg as a toast and leaves the list and placeholder as
                                // they were.
                                if (code.equals("0000")) {
                                    String data = obj.getString("data");
                                    rechargeList = (RechargeListInfo) JacksonHelper.getObject(data,
                                            new TypeReference<RechargeListInfo>() {

                                            });
                                    // A null result, a null list or an empty list all count as no
                                    // records, giving the empty-history text, the recharge button
                                    // label and state 1.
                                    if (rechargeList == null || rechargeList.list == null || rechargeList.list.size() <= 0) {
                                        tvNoData.setText("还没有充值记录，立刻充值享优惠");
                                        btnGo.setText("去充值");
                                        showState(1);
                                    } else {
                                        // The field and the adapter end up holding the same server
                                        // list before notifyDataSetChanged redraws the rows.
                                        rechargeItems = rechargeList.list;
                                        rechargeAdapter.setRechargeList(rechargeItems);
                                        rechargeAdapter.notifyDataSetChanged();
                                        showState(0);
                                    }
                                } else {
                                    UIHepler.showToast(context, msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after a JSON parse error too, so the loading indicator is
                            // always hidden and the refresh completed on success callbacks.
                            rechargeHistoryListView.onRefreshComplete();
                            hideLoading();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error,
                                              String response) {
                            // An HTTP failure reuses the placeholder with a retry message. State 2
                            // hides the button, so the icon and text are left for tapping to
                            // retry.
                            tvNoData.setText("数据加载失败,请重试");
                            showState(2);
                            rechargeHistoryListView.onRefreshComplete();
                            hideLoading();
                        }
                    });
        } else {
            tvNoData.setText("网络异常，请检查网络连接");
            showState(2);
            rechargeHistoryListView.onRefreshComplete();
            hideLoading();
        }
    }

    /**
     * 0---显示数据 1--显示无数据 2--加载失败
     */
    private void showState(int state) {
        // Both panels are hidden first so each state shows exactly one; a state number other than
        // 0, 1 or 2 leaves both hidden.
        ViewUtils.setGone(layoutNoData);
        ViewUtils.setGone(rechargeHistoryListView);
        switch (state) {
            case 0:
                ViewUtils.setVisible(rechargeHistoryListView);
                break;
            case 1:
                ViewUtils.setVisible(layoutNoData);
                ViewUtils.setGone(noDatasIcon);
                break;
            case 2:
                // Error state: the placeholder is shown without its button.
                ViewUtils.setVisible(layoutNoData);
                ViewUtils.setGone(btnGo);
                break;
        }
    }

}
