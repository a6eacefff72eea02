/*
 * Lists the user's invoice history and opens BillDetailActivity for a tapped row. initView creates
 * an empty list and its adapter. initData shows a loading indicator and calls loadBills, which
 * posts a request for page one with size 50 and then either fills the adapter or shows the no-data
 * panel through showState. Pull-to-refresh and taps on the no-data icon or text call loadBills
 * again, each time replacing the shown rows with page one. Every path through loadBills ends by
 * completing the list's refresh and hiding the loading indicator.
 */
package com.quabevia.jiazheng.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.quabevia.jiazheng.bill.adapter.BillListAdapter;
import com.quabevia.jiazheng.bill.beans.BillInfo;
import com.quabevia.jiazheng.bill.beans.BillListInfo;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单列表
 */
public class BillInfoListActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.layout_bill_history_title)
    RelativeLayout layoutBillHistoryTitle;
    @Bind(R.id.bill_listView)
    MyCusListView billListView;
    /**
     * Created in initView over bills; loadBills hands it each new list with setData and then
     * notifies it.
     */
    private BillListAdapter adapter;
    @Bind(R.id.no_datas_icon)
    ImageView noDatasIcon;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.btn_go)
    Button btnGo;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Starts as the empty list given to the adapter, and a successful load replaces it with the
     * reply's list. The click handler indexes this field, so it has to match what the adapter
     * shows.
     */
    private List<BillInfo> bills;
    /**
     * Holds the last reply parsed with code "0000", including one with an empty list.
     */
    private BillListInfo billListInfo;
    private boolean isRefreshing = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_bill_history);
    }

    @Override public void initView() {
        // loadBills and the click handler both use bills and adapter, so these must exist before
        // either runs.
        bills = new ArrayList<BillInfo>();
        adapter = new BillListAdapter(this, bills);
        billListView.setAdapter(adapter);
    }

    @Override public void initData() {
        showLoading();
        loadBills();
    }

    @Override public void initIntent() {

    }

    @Override public void initListener() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent is started even when the item is null, and in that case it carries no
                // "invoiceId" extra.
                Intent intent = new Intent(context, BillDetailActivity.class);
                // The click position is lowered by one before indexing, so position 1 opens
                // bills.get(0).
                BillInfo bill = bills.get(position - 1);
                if (bill != null) {
                    // BillDetailActivity reads this extra with getStringExtra, which returns null
                    // for a non-String value, so the id is concatenated into a String; for
                    // example, id 37 becomes "37".
                    intent.putExtra("invoiceId", "" + bill.id);
                }
                startActivity(intent);
            }
        });
        billListView.setOnRefreshListener(new MyCusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                loadBills();
            }
        });

        noDatasIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefreshing = false;
                // Retry taps show the loading indicator again before reloading, which
                // pull-to-refresh does not.
                showLoading();
                loadBills();
            }
        });

        tvNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefreshing = false;
                showLoading();
                loadBills();
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button closes the screen rather than retrying.
                finish();
            }
        });
    }

    /**
     * Without network it shows the no-network text in state 2 and sends nothing. Otherwise it
     * posts uuid and utype, with "-1" for an unset preference, and always asks for pageNo "1" with
     * pageSize "50", so repeated calls fetch the same first page.
     */
    private void loadBills() {
        if (NetWorkUtils.isNetworkAvalible(context)) {
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid", "-1"));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype", "-1"));
            params.put("pageNo", "1");
            params.put("pageSize", "50");
            RestClient.post(context, ApiUrls.billListUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

                @Override public void onStart() {
                    super.onStart();

                }

                @Override public void onSuccess(int statusCode, String content) {
                    JSONObject json;
                    try {
                        json = new JSONObject(content);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // Success needs code to be exactly "0000"; any other code only shows msg
                        // as a toast and keeps the current panel.
                        if (code.equals("0000")) {
                            String data = json.getString("data");
                            billListInfo = (BillListInfo) JacksonHelper.getObject(data,
                                    new TypeReference<BillListInfo>() {
                                    });
                            // A null reply or a null or empty list leads to state 1, which shows
                            // the "no history" text with the go button and no icon. Otherwise the
                            // adapter gets the new list, so a reply of three records shows three
                            // rows.
                            if (billListInfo != null && billListInfo.list != null
                                    && billListInfo.list.size() > 0) {
                                bills = billListInfo.list;
                                adapter.setData(bills);
                                adapter.notifyDataSetChanged();
                                showState(0);
                            } else {
                                tvNoData.setText("还没有开票历史记录");
                                btnGo.setText("去开票");
                                showState(1);
                            }
                        } else {
                            UIHepler.showToast(context, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These calls sit outside the try, so they run even after a parse error and
                    // the refresh header and loading indicator are always taken down.
                    billListView.onRefreshComplete();
                    hideLoading();
                }

                @Override public void onFailure(int statusCode, Throwable error, String content) {
                    // State 2 shows this text, keeps the icon as a retry target and hides the
                    // button.
                    tvNoData.setText("连接服务器失败");
                    showState(2);
                    billListView.onRefreshComplete();
                    hideLoading();
                }
            });
        } else {
            tvNoData.setText("无网络，请检查网络连接");
            showState(2);
            billListView.onRefreshComplete();
            hideLoading();
        }
    }

    /**
     * @param state 0，显示列表；1，显示无数据提示，隐藏icon；2，显示无数据提示，隐藏按钮
     */
    private void showState(int state) {
        // Both panels are hidden first so each state shows only one of them; any value other than
        // 0, 1 or 2 leaves both hidden.
        ViewUtils.setGone(layoutNoData);
        ViewUtils.setGone(billListView);
        switch (state) {
            case 0:
                ViewUtils.setVisible(billListView);
                break;
            case 1:
                ViewUtils.setVisible(layoutNoData);
                ViewUtils.setGone(noDatasIcon);
                break;
            case 2:
                ViewUtils.setVisible(layoutNoData);
                ViewUtils.setGone(btnGo);
                break;
            default:
                break;
        }
    }
}
