/*
 * Shows the user's preset invoice entries in a refreshable list, lets the user pick one to hand
 * back to the calling screen, and opens AddPreBillInfoActivity to create one. initAdapter wires an
 * empty list into PreBillListAdaper. initData and several listeners call loadPreBillList, which
 * posts the stored uuid and utype to the server; the reply either fills the adapter or shows the
 * no-data panel through showState. The billList field is shared by the network callback and the
 * item click handler, so both see the list last loaded.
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
import com.quabevia.jiazheng.bill.adapter.PreBillListAdaper;
import com.quabevia.jiazheng.bill.beans.PreBillInfo;
import com.quabevia.jiazheng.bill.beans.PreBillListInfo;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function:预设发票信息表列界面
 */
public class PreBillInfoActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView back_textview;//返回视图
    @Bind(R.id.tv_pre_bill_add)//添加预设订单
    TextView tvPreBillAdd;

    @Bind(R.id.pre_bill_listView)
    MyCusListView preBillListView;
    private PreBillListAdaper adapter;//发票列表adapter
    private PreBillListInfo billListInfo;//发票列表信息
    private List<PreBillInfo> billList;//发票列表

    /**
     * Request code for opening AddPreBillInfoActivity, which onActivityResult matches on; the item
     * click handler also passes this same value, 1, to setResult when returning a chosen entry.
     */
    public static int requestCodeAddBill = 1;//添加预设发票请求码
    public static int resultCodeAddBill = 1;//添加预设发票结果码

    @Bind(R.id.no_datas_icon)
    ImageView noDatasIcon;//未保存预设订单
    @Bind(R.id.tv_no_data)
    TextView tvNoData;//没有发票数据
    @Bind(R.id.btn_go)
    Button btnGo;//去添加预设发票
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;//没有发票数据视图
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;//进度框


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bill_pre);//添加发票布局resource
    }

    @Override
    public void initAdapter() {
        // This empty list only serves until the first non-empty reply, when loadPreBillList
        // replaces both billList and the adapter's list with the server's list.
        billList = new ArrayList<PreBillInfo>();//初始化发票列表
        adapter = new PreBillListAdaper(context, billList);//初始化发票列表adapter
        preBillListView.setAdapter(adapter);//添加adapter
    }

    @Override
    public void initData() {
        // Here and in the no-data click handlers, resetList runs before loadPreBillList, while the
        // refresh and activity-result paths call loadPreBillList alone.
        resetList();
        loadPreBillList();//加载订单列表
    }

    /**
     * function:设置所有监听事件
     */
    @Override
    public void initListeners() {
        //1.返回事件
        this.back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //2.添加预设订单--->进入添加发票界面
        this.tvPreBillAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPreBillInfoActivity.class);
                startActivityForResult(intent, requestCodeAddBill);
            }
        });
        //3.点击预设订单列表项事件--->返回预设订单信息
        this.preBillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is taken as the first bill, so billList is read at position minus
                // one; after a successful load billList is the same list the adapter shows, so the
                // index matches the row.
                PreBillInfo info = billList.get(position - 1);
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", info);
                    // resultCode为回传的标记
                    setResult(requestCodeAddBill, intent);
                    finish();
                }
            }
        });
        //4:下拉刷新数据事件
        this.preBillListView.setOnRefreshListener(new MyCusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPreBillList();
            }
        });
        //5.没有预设发票信息--->重新加载列表
        this.noDatasIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetList();
                loadPreBillList();
            }
        });
        //6.没有预设发票信息--->重新加载列表
        this.tvNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetList();
                loadPreBillList();
            }
        });
        //7.没有预设发票信息--->进入添加发票界面
        this.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddPreBillInfoActivity.class);
                startActivityForResult(intent, requestCodeAddBill);
            }
        });
    }

    @Override
    public void initOptional() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the content view; until this runs every widget field is
        // null, so the adapter, listeners and showState depend on it.
        ButterKnife.bind(this);//注解绑定
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Reloads only when the add screen ended with its own addResultCode for this request; any
        // other result leaves the list as it is.
        if (requestCode == requestCodeAddBill && resultCode == AddPreBillInfoActivity.addResultCode) {
            loadPreBillList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载发票列表
     */
    private void loadPreBillList() {
        // Without a connection no request is sent: the no-data panel shows the offline text in
        // state 2, and the refresh and progress indicators are stopped.
        if (NetWorkUtils.isNetworkAvalible(context)) {
            RequestParams params = new RequestParams();
            String uuId = PreferenceHelper.getInstance(context).getStringValue("uuid", "-1");
            String userType = PreferenceHelper.getInstance(context).getStringValue("utype", "-1");
            params.put("uuid", uuId);
            params.put("utype", userType);
            // The params are flattened to a string and passed through ApiUrls.encodeParams before
            // posting, so the server receives the encoded form; missing preferences go out as -1.
            RestClient.post(context
                    , ApiUrls.getPreBillListUrl()
                    , ApiUrls.encodeParams(params.toString())
                    , new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String code = json.getString("code");
                                String msg = json.getString("msg");
                                // Only code 0000 counts as success; any other code shows the
                                // server's msg as a toast and leaves the current list and panel
                                // untouched.
                                if (code.equals("0000")) {
                                    String data = json.getString("data");
                                    billListInfo = JacksonHelper.getObject(data, new TypeReference<PreBillListInfo>() {
                                    });
                                    // A missing or empty list counts as no data. For example, data
                                    // with list [] goes to state 1 with the prompt text and button
                                    // label set, while a list of two entries replaces billList,
                                    // refreshes the adapter and shows state 0.
                                    if (billListInfo != null && billListInfo.list != null && billListInfo.list.size() > 0) {
                                        billList = billListInfo.list;
                                        adapter.setItems(billList);
                                        adapter.notifyDataSetChanged();
                                        showState(0);
                                    } else {
                                        tvNoData.setText("还么有预设发票信息");
                                        btnGo.setText("去预设");
                                        showState(1);
                                    }
                                } else {
                                    UIHepler.showToast(context, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These calls sit after the try block so that a malformed reply, which
                            // only prints the JSONException, still ends the refresh and hides the
                            // progress bar.
                            preBillListView.onRefreshComplete();
                            hideProgressBar();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable t, String msg) {
                            // A failed request shows the connection-failure text in state 2, which
                            // hides the go button so only the icon and text, both wired to reload,
                            // remain.
                            tvNoData.setText("连接服务器失败");
                            showState(2);
                            preBillListView.onRefreshComplete();
                            hideProgressBar();
                        }
                    });

        } else {
            tvNoData.setText("无网络，请检查网络");
            showState(2);
            preBillListView.onRefreshComplete();
            hideProgressBar();
        }
    }

    /**
     * 控制显示状态
     *
     * @param state
     */
    private void showState(int state) {
        // Both areas are hidden first and then the one for the state is shown, so a state other
        // than 0, 1 or 2 leaves both hidden. State 1 hides the icon inside the no-data panel, and
        // state 2 hides the go button.
        ViewUtils.setGone(this.layoutNoData);
        ViewUtils.setGone(this.preBillListView);
        switch (state) {
            case 0://预设列表显示
                ViewUtils.setVisible(this.preBillListView);
                break;
            case 1://没有预设订单
                ViewUtils.setVisible(this.layoutNoData);
                ViewUtils.setGone(noDatasIcon);
                break;
            case 2://网络出错
                ViewUtils.setVisible(this.layoutNoData);
                ViewUtils.setGone(btnGo);
                break;
        }
    }
}
