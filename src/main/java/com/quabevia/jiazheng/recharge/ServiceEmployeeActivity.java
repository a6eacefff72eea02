/*
 * Lets the user pick a service employee and returns that employee's number to the calling
 * activity. initData builds an adapter over the employees list and loads it from the
 * service-employee endpoint, reporting each outcome through showLoadState. The user either taps a
 * row, which returns that row's empNo, or types a number and confirms, which returns the typed
 * text once it is non-empty. Both paths put the number under the extra "employeeNo", set result
 * -1, which is Activity.RESULT_OK, and finish.
 */
package com.quabevia.jiazheng.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.recharge.beans.ServiceEmploueeBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class ServiceEmployeeActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.load_fail_layout)
    LinearLayout loadFailLayout;
    @Bind(R.id.employee_no_ed)
    EditText employeeNoEd;
    @Bind(R.id.result_ok)
    Button resultOk;

    /**
     * Read by the item-click handler and refilled on each successful reply with clear and addAll
     * rather than being replaced.
     */
    private List<ServiceEmploueeBean> employees = new ArrayList<>();

    private QuickAdapter<ServiceEmploueeBean> employeeAdapter;

    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_service_employee);
    }

    @Override
    public void initViews() {
        // Hands the failure panel, its text and the content panel to the base class; loadEmployees
        // afterwards reports progress only through showLoadState numbers.
        initLoadStateViews(loadFailLayout, loadFail, contentLayout);
    }

    @Override
    public void initData() {
        employeeAdapter = new QuickAdapter<ServiceEmploueeBean>(this,
                R.layout.item_service_employee, employees) {

            @Override
            protected void convert(BaseAdapterHelper helper, ServiceEmploueeBean item) {
                bindEmployee(helper, item);
            }

            protected void bindEmployee(BaseAdapterHelper helper, ServiceEmploueeBean item) {
                // Each row shows the employee's serviceDay in service_time and empNo in
                // service_no.
                helper.setText(R.id.service_time, item.serviceDay);
                helper.setText(R.id.service_no, item.empNo);
            }

        };
        listView.setAdapter(employeeAdapter);
        // Called only after employeeAdapter is assigned, because the success path calls
        // employeeAdapter.notifyDataSetChanged.
        loadEmployees();
    }

    @Override
    public void initListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position is used as the index into employees to read the chosen
                // empNo.
                intent.putExtra("employeeNo", employees.get(position).empNo);
                setResult(-1, intent);
                finish();
            }
        });

        resultOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String no = StringUtils.getString(employeeNoEd.getText().toString());
                // An empty entry shows a toast and returns early, leaving the screen open with no
                // result set.
                if (StringUtils.StringIsEmpty(no)) {
                    UIHepler.showToast(ServiceEmployeeActivity.this, "请输入员工工号");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("employeeNo", no);
                setResult(-1, intent);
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
        ButterKnife.bind(this);
    }

    private void loadEmployees() {
        // Offline, no request is sent and the loading indicator is never started, so only state 0
        // is shown.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            showLoadState(0);
            return;
        }
        // State 1 marks the request as started. The callbacks then replace it with 2 for a failed
        // request, a code other than "0000" or any parse exception, 4 for an empty list, or 3 for
        // data.
        showLoadState(1);
        showLoading();
        String url = ApiUrls.serviceEmployeeUrl();
        RequestParams rp = new RequestParams();
        rp.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        // The second argument differs between the two keys: "" for uuid and "2" for utype.
        rp.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
        RestClient.post(this, url, ApiUrls.encodeParams(rp.toString()),
                new BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String code = obj.getString("code");
                            if (code.equals("0000")) {
                                String data = obj.getString("data");
                                List<ServiceEmploueeBean> temps = (List<ServiceEmploueeBean>) JacksonHelper
                                        .getObjects(data, new TypeReference<List<ServiceEmploueeBean>>() {

                                        });
                                employees.clear();
                                if (temps == null || temps.size() == 0) {
                                    showLoadState(4);
                                } else {
                                    employees.addAll(temps);
                                    employeeAdapter.notifyDataSetChanged();
                                    showLoadState(3);
                                }
                            } else {
                                showLoadState(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadState(2);
                        }
                        // Runs after the try block whatever its outcome, so each success callback
                        // hides the indicator started in loadEmployees.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error,
                                          String response) {
                        showLoadState(2);
                        // On an HTTP failure the state becomes 2, as for a bad code, and a toast
                        // built from the error is shown as well.
                        UIHepler.showHttpToast(ServiceEmployeeActivity.this, error, "加载失败");
                        hideLoading();
                    }

                });
    }

}
