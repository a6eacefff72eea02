/*
 * Screen for entering a preset invoice: title, recipient, mobile, district, street address,
 * taxpayer ID and bank details. The save button runs validateInput, which stops at the first empty
 * or malformed field with a toast. Only then does submitBill post the form along with the stored
 * uuid and utype. The district line is filled through CityPickerDialog, whose onAreaSelected
 * callback writes the chosen area back. A reply with code 0000 sets addResultCode as the result
 * and closes the screen; any other reply, or a network failure, keeps the form open with a
 * message.
 */
package com.quabevia.jiazheng.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import dialog.CityPickerDialog;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPreBillInfoActivity extends BaseActivity implements CityPickerDialog.CityPickerListener {
    private static int maxRetryCount = 3;

    /**
     * Result code set on a successful save before finishing, so the launching screen can tell a
     * preset was added.
     */
    public static int addResultCode = 1;
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.tv_add_pre_bill_save)
    TextView tvAddPreBillSave;
    @Bind(R.id.layout_edit_bill_title)
    RelativeLayout layoutEditBillTitle;
    @Bind(R.id.et_add_pre_bill_title)
    EditText etAddPreBillTitle;
    @Bind(R.id.et_add_pre_bill_name)
    EditText etAddPreBillName;
    @Bind(R.id.et_add_pre_bill_mobile)
    EditText etAddPreBillMobile;
    @Bind(R.id.et_add_pre_bill_district)
    TextView etAddPreBillDistrict;
    @Bind(R.id.et_add_pre_bill_street)
    EditText etAddPreBillStreet;
    /**
     * 银行卡号
     */
    @Bind(R.id.blank_no)
    EditText blankNo;
    /**
     * 开户银行
     */
    @Bind(R.id.blank_name)
    EditText blankName;
    /**
     * 纳税人识别号
     */
    @Bind(R.id.number_ed)
    EditText numberEd;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // Back leaves without calling setResult, so nothing is saved and the success code is not
        // returned.
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submission only happens after every field passes; the toast for the failing field is
        // shown by validateInput itself.
        tvAddPreBillSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submitBill();
                }
            }
        });
        // A new dialog is built on each tap with this activity as its listener, so the choice
        // arrives in onAreaSelected.
        etAddPreBillDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPickerDialog cityPickerDialog = new CityPickerDialog(AddPreBillInfoActivity.this, AddPreBillInfoActivity.this);
                cityPickerDialog.setTitle("选择城市");
                cityPickerDialog.show();
            }
        });
    }

    @Override
    public void initExtras() {
    }

    @Override
    public void initLayout() {
        // Sets the layout whose ids the ViewBinder looks up; it must be in place before binding.
        setContentView(R.layout.activity_add_pre_bill_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder; they are null until this runs, and any id
        // missing from the layout throws here.
        ButterKnife.bind(this);

    }

    private void submitBill() {
        // When offline, nothing is sent and only a toast is shown.
        if (NetWorkUtils.isNetworkAvalible(context)) {
            RequestParams params = new RequestParams();
            // Account identity comes from stored preferences; when a key is absent, the string -1
            // is sent for uuid and utype.
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid", "-1"));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype", "-1"));
            params.put("title", etAddPreBillTitle.getText().toString());
            params.put("receiver", etAddPreBillName.getText().toString());
            params.put("tel", etAddPreBillMobile.getText().toString());
            params.put("district", etAddPreBillDistrict.getText().toString());
            params.put("address", etAddPreBillStreet.getText().toString());
            params.put("taxpayerId", numberEd.getText().toString());     //纳税人识别号
            params.put("taxpayerBankName", blankName.getText().toString()); //银行名称
            params.put("taxpayerBankNumber", blankNo.getText().toString()); //银行卡号
            // The body is the parameter set rendered as a string and passed through
            // ApiUrls.encodeParams, not the raw RequestParams. The handler runs later, after this
            // method has already returned.
            RestClient.post(
                    context,
                    ApiUrls.getAddPreBillUrl(),
                    ApiUrls.encodeParams(params.toString()),
                    new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                // getString throws if msg or code is missing, so such a reply
                                // lands in the catch and the user sees no toast. Because msg is
                                // read before the code check, it is required even on success.
                                JSONObject jsonObject = new JSONObject(content);
                                String msg = jsonObject.getString("msg");
                                if (jsonObject.getString("code").equals("0000")) {
                                    UIHepler.showToast(context, "添加预设发票成功");
                                    // setResult must precede finish so the caller receives
                                    // addResultCode.
                                    setResult(addResultCode);
                                    finish();
                                } else {
                                    UIHepler.showToast(context, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String response) {
                            // Any HTTP or transport failure gets the same generic message;
                            // statusCode and response are not shown.
                            UIHepler.showToast(context, "保存失败");
                        }
                    }
            );
        } else {
            UIHepler.showToast(context, "网络断开连接，请检查网络");
        }
    }

    /**
     * Checks fields in a fixed order (title, recipient, mobile, district, street, taxpayer ID,
     * bank number, bank name) and stops at the first problem, showing one toast and returning
     * false. It returns true only when all pass. The raw mobile text must be exactly 11
     * characters, so a 10-character entry never reaches the true branch and no request is made.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etAddPreBillTitle.getText().toString())) {
            UIHepler.showToast(context, "请填写发票抬头");
        } else if (TextUtils.isEmpty(etAddPreBillName.getText().toString())) {
            UIHepler.showToast(context, "请填写收件人");
        } else if (TextUtils.isEmpty(etAddPreBillMobile.getText().toString())) {
            UIHepler.showToast(context, "请填写手机号码");
        } else if (StringUtils.getString(etAddPreBillMobile.getText().toString()).length() != 11) {
            UIHepler.showToast(context, "手机号码填写有误");
        } else if (TextUtils.isEmpty(etAddPreBillDistrict.getText().toString())) {
            UIHepler.showToast(context, "请填写所在地区");
        } else if (TextUtils.isEmpty(etAddPreBillStreet.getText().toString())) {
            UIHepler.showToast(context, "请填写街道地址");
        } else if (etAddPreBillMobile.getText().toString().length() != 11) {
            UIHepler.showToast(context, "请填写合法的手机号码");
        } else if (TextUtils.isEmpty(numberEd.getText().toString())) {
            UIHepler.showToast(context, "请输入纳税人识别号");
        } else if (TextUtils.isEmpty(blankNo.getText().toString())) {
            UIHepler.showToast(context, "请输入银行账号");
        } else if (TextUtils.isEmpty(blankName.getText().toString())) {
            UIHepler.showToast(context, "请输入开户银行");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAreaSelected(String province, String city, String district) {
        // Joins the three parts with single spaces, e.g. Zhejiang, Hangzhou, Xihu becomes
        // "Zhejiang Hangzhou Xihu", which is later sent unchanged as the district parameter.
        etAddPreBillDistrict.setText(province + " " + city + " " + district);
    }

    /**
     * This and onDaySelected are left empty because this screen only acts on area selection.
     */
    @Override
    public void onTimeSelected(String code, String name) {

    }

    @Override
    public void onDaySelected(String province, int index){}
}
