/*
 * Shows the tipping screen for one order. It reads the order number from the launching intent and
 * posts it, with the stored user identifiers, to the reward endpoint. On a "0000" reply it fills
 * in the staff number, service time, project name and a grid of preset tip amounts. The user
 * either picks a grid cell and presses the reward button, or types a custom amount in a dialog.
 * Both paths start RewardPayActivity with the order id, order number and amount, and the preset
 * path also sends the tip id.
 */
package com.quabevia.jiazheng.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.adapter.RewardAdapte;
import com.quabevia.jiazheng.order.beans.RewardBean;
import com.quabevia.jiazheng.pay.RewardPayActivity;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏界面
 */
public class RewardActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.title)
    TextView title;
    //服务人员编号
    @Bind(R.id.employee_no)
    TextView employeeNo;
    //服务项目
    @Bind(R.id.service_project)
    TextView serviceProject;
    //服务时间
    @Bind(R.id.service_date)
    TextView serviceDate;
    //打赏金额
    @Bind(R.id.gridview)
    GridView gridview;
    //其他金额
    @Bind(R.id.other_money)
    TextView otherMoney;
    //打赏按钮
    @Bind(R.id.reward_button)
    Button rewardButton;

    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;
    /**
     * Read from the "order_sn" extra, then sent in the request and passed on to the payment
     * screen.
     */
    private String orderSn;//订单编号
    /**
     * Set by a successful load; the reward button and the custom-amount dialog read orderId and
     * tipList from it.
     */
    private RewardBean rewardBean;
    private RewardAdapte rewardAdapter;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reward);
    }

    @Override
    public void initLoadView() {
        // Registers the failure layout, its text and the content layout with the base class, which
        // setLoadState below uses.
        setLoadViews(loadFailLayout, loadFail, contentLayout);
    }

    @Override
    public void initData() {
        loadReward();
    }

    @Override
    public void initListeners() {

        otherMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherMoneyDialog();
            }
        });

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardActivity.this.finish();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice in the adapter; the reward button reads it back later.
                rewardAdapter.setSelectedPosition(position);
            }
        });

        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = rewardAdapter.getSelectedPosition();
                // The code treats -1 as no cell chosen and asks the user to pick an amount before
                // anything is sent.
                if (position == -1) {
                    UIHepler.showToast(RewardActivity.this, "请选择金额");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("orderId", rewardBean.orderId);
                intent.putExtra("orderSn", orderSn);
                // The grid position indexes tipList directly because the adapter was built on that
                // list, so the tip id and the amount come from the same entry.
                intent.putExtra("tipsId", rewardBean.tipList.get(position).tipId);
                intent.putExtra("tipMoney", rewardBean.tipList.get(position).tipMoney);
                intent.setClass(RewardActivity.this, RewardPayActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadReward() {
        // Without a network no request is made and state 0 is set, so no data is shown.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            //没有网络
            this.setLoadState(0);
            return;
        }
        //正在加载
        this.showLoading();
        //显示正在加载
        this.setLoadState(1);
        String url = ApiUrls.getRewardUrl();
        RequestParams params = new RequestParams();
        params.put("orderSn", orderSn);
        // uuid defaults to an empty string and utype to "2" when they are not stored.
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
        // The parameter string goes through ApiUrls.encodeParams before it is posted.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    // Only the code "0000" counts as success; any other code shows the server's
                    // msg and sets state 2.
                    if ("0000".equals(code)) {

                        String data = jsonObject.getString("data");
                        rewardBean = (RewardBean) JacksonHelper.getObject(data, new TypeReference<RewardBean>() {
                        });
                        // A null parse result is handled like an error: state 2 is set and no
                        // adapter is attached.
                        if (rewardBean != null) {
                            employeeNo.setText(rewardBean.allotNo);//服务人员编号
                            serviceDate.setText(rewardBean.serviceTime);//服务时间
                            serviceProject.setText(rewardBean.pname);//项目名称

                            rewardAdapter = new RewardAdapte(rewardBean.tipList, RewardActivity.this);
                            gridview.setAdapter(rewardAdapter);
                            RewardActivity.this.setLoadState(3);
                        } else {
                            RewardActivity.this.setLoadState(2);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(RewardActivity.this, msg);
                        RewardActivity.this.setLoadState(2);
                    }
                } catch (JSONException e) {
                    RewardActivity.this.setLoadState(2);
                    e.printStackTrace();
                    UIHepler.showToast(RewardActivity.this, "获取数据失败");
                }
                // Reached after each branch above, including the error and exception ones, so the
                // loading indicator is hidden in every case.
                RewardActivity.this.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                RewardActivity.this.setLoadState(2);
                UIHepler.showHttpToast(RewardActivity.this, error, "打赏数据获取失败");
                RewardActivity.this.hideLoading();
            }
        });
    }
    //显示其他金额
    private void showOtherMoneyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //自己定制的布局文件作为弹出框的Content
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mView = layoutInflater.inflate(R.layout.layout_reward_other_money, null);
        final EditText editText = (EditText) mView.findViewById(R.id.edit_text);
        Button okButton = (Button) mView.findViewById(R.id.btn_ok);
        ImageView closeView = (ImageView) mView.findViewById(R.id.close_reward);
        builder.setView(mView);
        builder.create();
        // show returns the dialog it displays, and the close and OK buttons dismiss that instance.
        final AlertDialog mDialog = builder.show();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyString = editText.getText().toString();
                // Accepts whole numbers from 1 to 1000 inclusive: "0" and "-5" are rejected as too
                // small, "1001" as too large, and "12.5" or non-digit text fails parseInt and gets
                // the same prompt as empty input.
                if (StringUtils.StringIsEmpty(moneyString)) {
                    UIHepler.showToast(RewardActivity.this, "请输入金额");
                    return;
                }
                int money;
                try {
                    money = Integer.parseInt(moneyString);
                } catch (NumberFormatException e) {
                    UIHepler.showToast(RewardActivity.this, "请输入金额");
                    return;
                }
                if (money <= 0) {
                    UIHepler.showToast(RewardActivity.this, "金额不能小于0");
                } else if (money > 1000) {
                    UIHepler.showToast(RewardActivity.this, "金额不能大于1000");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(RewardActivity.this, RewardPayActivity.class);
                    // The amount is passed as the typed string with no tipsId, unlike the preset
                    // path, which sends the chosen tip entry's id and amount.
                    intent.putExtra("tipMoney", moneyString);
                    intent.putExtra("orderSn", orderSn);
                    intent.putExtra("orderId", rewardBean.orderId);
                    startActivity(intent);
                    // The dialog stays open after any validation failure, so the user can correct
                    // the amount.
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void readIntentExtras() {
        orderSn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated binder; before this call they hold null.
        ButterKnife.bind(this);
    }
}
