/*
 * Screen where the user requests an invoice: it shows the maximum amount that can still be
 * invoiced, prefills recipient and taxpayer details, validates the form and posts it to the
 * server. Loading fires two independent requests whose responses fill separate views. The form can
 * also be filled from a saved entry returned by PreBillInfoActivity, or from the city picker
 * callback. Submitting runs validateForm; when the special-invoice box is ticked, the entered
 * details are also saved as a preset before the invoice itself is submitted. A successful submit
 * opens the bill detail screen, and returning from it reloads the maximum. Every request sends the
 * stored uuid and utype, falling back to "-1" when either preference is missing, and treats a
 * response code of "0000" as success.
 */
package com.quabevia.jiazheng.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.bill.beans.PreBillInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发票
 */
public class EditBillActivity extends BaseActivity implements CityPickerDialog.CityPickerListener{
    public static String TAG = "EditBillActivity";
    /**
     * Fields bound by ButterKnife must stay package-visible, since the binder assigns them
     * directly; each id here must exist in activity_edit_bill.
     */
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.tv_edit_bill_history)
    TextView tvEditBillHistory;
    @Bind(R.id.layout_edit_bill_title)
    RelativeLayout layoutEditBillTitle;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.tv_edit_bill_type)
    TextView tvEditBillType;
    @Bind(R.id.tv_edit_bill_max_limit)
    TextView tvEditBillMaxLimit;
    @Bind(R.id.layout_edit_bill_init)
    LinearLayout layoutEditBillInit;
    @Bind(R.id.et_edit_bill_money)
    EditText etEditBillMoney;
    @Bind(R.id.et_edit_bill_title)
    EditText etEditBillTitle;
    @Bind(R.id.et_edit_bill_name)
    EditText etEditBillName;
    @Bind(R.id.et_edit_bill_mobile)
    EditText etEditBillMobile;
    @Bind(R.id.tv_edit_bill_district)
    TextView tvEditBillDistrict;
    @Bind(R.id.layout_edit_bill_district)
    LinearLayout layoutEditBillDistrict;
    @Bind(R.id.et_edit_bill_street)
    EditText etEditBillStreet;
    @Bind(R.id.layout_edit_bill_protocol)
    LinearLayout layoutEditBillProtocol;
    @Bind(R.id.tv_edit_bill_total0)
    TextView tvEditBillTotal0;
    @Bind(R.id.tv_edit_bill_total)
    TextView tvEditBillTotal;
    @Bind(R.id.btn_edit_bill_ok)
    Button btnEditBillOk;
    @Bind(R.id.tv_edit_bill_content)
    TextView tvEditBillContent;
    @Bind(R.id.layout_edit_bill_content)
    LinearLayout layoutEditBillContent;
    @Bind(R.id.iv_edit_bill_checked)
    ImageView ivEditBillChecked;
    @Bind(R.id.iv_edit_bill_no_checked)
    ImageView ivEditBillNoChecked;
    @Bind(R.id.blank_name)
    EditText blankName;
    @Bind(R.id.blank_no)
    EditText blankNo;
    @Bind(R.id.number_ed)
    EditText numberEd;
    /**
     * Tracks which of the two checkbox icons is showing: true after tapping the unchecked icon,
     * false after tapping the checked one. It is read only when OK is pressed, to decide whether
     * the details are also saved as a preset.
     */
    private Boolean isSpecialInvoice = false;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static int REQUEST_PRE_BILL = 1;
    private static int REQUEST_BILL_DETAIL = 2;
    private static int REQUEST_SPARE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the activity's content view, so it has to run after the layout
        // is set. The listeners and loaders that use these fields depend on it having happened.
        ButterKnife.bind(this);
    }

    @Override
    public void setupLayout() {
        // Pan mode moves the whole window up when the keyboard opens, so the focused field stays
        // visible without the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_edit_bill);
    }

    @Override
    public void focusTitleLayout() {
        // Making the title container focusable and requesting focus there puts the initial focus
        // on it instead of on one of the form's EditTexts.
        layoutEditBillTitle.setFocusable(true);
        layoutEditBillTitle.setFocusableInTouchMode(true);
        layoutEditBillTitle.requestFocus();
    }

    @Override
    public void loadData() {
        // The two requests run asynchronously and may finish in any order; they write to separate
        // views, so their order does not matter.
        loadMaxLimit();
        loadDefaultReceiver();
    }

    @Override
    public void setListeners() {
        layoutEditBillDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The activity serves as the picker's listener, so the chosen area arrives in
              // onAreaSelected rather than here.
              CityPickerDialog dialog = new CityPickerDialog(EditBillActivity.this, EditBillActivity.this);
                dialog.setTitle("选择城市");
                dialog.show();
            }
        });

        // Mirrors the amount into the total line as the user types; see moneyWatcher.
        etEditBillMoney.addTextChangedListener(moneyWatcher);

        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        tvEditBillHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,BillInfoListActivity.class);
                startActivity(intent);
            }
        });

        // The two check icons work as one toggle: each tap hides the tapped icon, shows the other
        // and records the new state in isSpecialInvoice.
        ivEditBillChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setGone(ivEditBillChecked);
                ViewUtils.setVisible(ivEditBillNoChecked);
                isSpecialInvoice = false;
            }
        });

        ivEditBillNoChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setGone(ivEditBillNoChecked);
                ViewUtils.setVisible(ivEditBillChecked);
                isSpecialInvoice = true;
            }
        });

        btnEditBillOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every required field passes. In the special case both
                // requests are started back to back, and submitInvoice does not wait for
                // saveBillInfo's response. A failed save therefore still lets the invoice go
                // through, and the save shows only its own toast.
                if(validateForm()){
                    if(isSpecialInvoice){
                        saveBillInfo();
                        submitInvoice();
                    }else{
                        submitInvoice();
                    }
                }
            }
        });

        layoutEditBillProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the billing agreement page in the shared web view, passing the page
                // address and a screen title as extras.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://h5static.housekeeping.example/appH5/agreement/billingInstructions.html");
                intent.putExtra("title", "开票协议");
                startActivity(intent);
            }
        });

        layoutEditBillInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the user pick a saved set of invoice details; the choice comes back through
                // onActivityResult under REQUEST_PRE_BILL.
                Intent intent =new Intent(context,PreBillInfoActivity.class);
                startActivityForResult(intent,REQUEST_PRE_BILL);
            }
        });
    }

    @Override
    public void onViewsReady() {

    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    /**
     * Keeps tvEditBillTotal in step with the amount field. onTextChanged first copies the raw
     * text, then afterTextChanged overwrites it, so the final display is the amount with a
     * currency sign. For example, typing 2, 5, 0 shows ￥2, ￥25, ￥250, and deleting every digit
     * leaves the total blank rather than a bare sign.
     */
    private TextWatcher moneyWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvEditBillTotal.setText(charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() == 0) {
                tvEditBillTotal.setText("");
            } else {
                tvEditBillTotal.setText("￥"+editable.toString());
            }
        }
    };

    //表单校验
    private boolean validateForm(){
        // Checks the fields in display order and stops at the first failure, showing one toast for
        // it; the result is true only if all checks pass. The amount must parse as an int above
        // zero. The taxpayer id and bank fields are not checked, so they may be empty.
        boolean flag = false;
        String amount = etEditBillMoney.getText().toString();
        if(TextUtils.isEmpty(amount)){
            UIHepler.showToast(context,"请填写开票金额");
        }else if(!isPositiveInt(amount)){
            UIHepler.showToast(context,"请填写正确的开票金额");
        }else if(TextUtils.isEmpty(etEditBillTitle.getText().toString())){
            UIHepler.showToast(context,"请填写发票抬头");
        }else if(TextUtils.isEmpty(etEditBillName.getText().toString())){
            UIHepler.showToast(context,"请填写收件人");
        }else if(TextUtils.isEmpty(etEditBillMobile.getText().toString())){
            UIHepler.showToast(context,"请填写手机号码");
        }else if(TextUtils.isEmpty(tvEditBillDistrict.getText().toString())){
            UIHepler.showToast(context,"请填写所在地区");
        }else if(TextUtils.isEmpty(etEditBillStreet.getText().toString())){
            UIHepler.showToast(context,"请填写街道地址");
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Integer.parseInt accepts only whole decimal numbers within int range. "150" gives true, and
     * "0" and "-5" give false. "12.5", "1,000", " 150" and "3000000000" throw
     * NumberFormatException, so they also give false.
     */
    private static boolean isPositiveInt(String s){
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //获取可开最大金额
    private void loadMaxLimit(){
        // With no network no request is sent and only a toast appears, so the maximum label keeps
        // whatever it showed before.
        if(NetWorkUtils.isNetworkAvalible(context)){
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid","-1"));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype","-1"));
            // Parameters are serialised with RequestParams.toString and passed through
            // ApiUrls.encodeParams before posting, the same way in all four requests here.
            RestClient.post(context, ApiUrls.getMaxLimitUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if(code.equals("0000")){
                            // On success, data is shown as-is with a currency sign in front, so a
                            // data value of 800 displays as ￥800. Any other code shows the
                            // server's msg instead.
                            tvEditBillMaxLimit.setText("￥"+object.getString("data"));
                        }else{
                            UIHepler.showToast(context,msg);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks code or msg, lands here and is
                        // only logged; the user sees nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    UIHepler.showToast(context,"获取可用最大金额数失败");
                }

            });
        }else {
            UIHepler.showToast(context,"网络断开连接，请检查网络");
        }
    }

    //获取预设发票信息
    private void loadDefaultReceiver(){
        if(NetWorkUtils.isNetworkAvalible(context)){
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid","-1"));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype","-1"));
            RestClient.post(context, ApiUrls.getDefaultReceiverUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if(code.equals("0000")){
                            JSONArray jsonArray= object.optJSONArray("data");
                            // Only the first element of data is used. If data is missing or not an
                            // array, optJSONArray yields null and nothing is filled. An empty
                            // array makes getJSONObject(0) throw, which the catch below logs.
                            if(jsonArray != null && jsonArray.getJSONObject(0) != null){
                                JSONObject obj = jsonArray.getJSONObject(0);
                                // getString throws when a key is absent. A record missing one key
                                // therefore leaves that field and the ones after it unset, while
                                // the earlier ones are already filled.
                                etEditBillName.setText(obj.getString("receiver"));
                                etEditBillStreet.setText(obj.getString("address"));
                                tvEditBillDistrict.setText(obj.getString("district"));
                                etEditBillMobile.setText(obj.getString("tel"));
                                etEditBillTitle.setText(obj.getString("title"));
                                numberEd.setText(obj.getString("taxpayerId"));
                                blankName.setText(obj.getString("taxpayerBankName"));
                                blankNo.setText(obj.getString("taxpayerBankNumber"));
                            }
                        }else {
                            UIHepler.showToast(context,msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    UIHepler.showToast(context,"预设发票信息失败");
                }

            });

        }else {
            UIHepler.showToast(context,"网络断开连接，请检查网络");
        }
    }

    //保存发票信息
    private void saveBillInfo(){
        // Posts the same recipient and taxpayer fields that submitInvoice sends, without amount,
        // content and terminal. Only a non-success code or a transport failure is reported;
        // success is silent.
        if(NetWorkUtils.isNetworkAvalible(context)){
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid","-1"));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype","-1"));
            params.put("title",etEditBillTitle.getText().toString());
            params.put("receiver",etEditBillName.getText().toString());
            params.put("tel",etEditBillMobile.getText().toString());
            params.put("district",tvEditBillDistrict.getText().toString());
            params.put("address",etEditBillStreet.getText().toString());
            params.put("taxpayerId",numberEd.getText().toString());
            params.put("taxpayerBankName",blankName.getText().toString());
            params.put("taxpayerBankNumber",blankNo.getText().toString());
            RestClient.post(context, ApiUrls.getAddPreBillUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String msg = object.getString("msg");
                        String code = object.getString("code");
                        if(!code.equals("0000")){
                            UIHepler.showToast(context,msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    UIHepler.showToast(context,"连接服务器失败");
                }
            });
        }else {
            UIHepler.showToast(context,"网络断开连接，请检查网络");
        }
    }

    //提交开票信息
    private void submitInvoice(){
        if(NetWorkUtils.isNetworkAvalible(context)){
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid","-1"));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype","-1"));
            // The amount is sent as typed. validateForm has already ensured it is a positive int,
            // but it is not compared against the displayed maximum here.
            params.put("amount",etEditBillMoney.getText().toString());
            params.put("title",etEditBillTitle.getText().toString());
            params.put("district",tvEditBillDistrict.getText().toString());
            // terminal is fixed to "android", and content is taken from a label that this class
            // only reads.
            params.put("terminal","android");
            params.put("content",tvEditBillContent.getText().toString());
            params.put("receiver",etEditBillName.getText().toString());
            params.put("tel",etEditBillMobile.getText().toString());
            params.put("address",etEditBillStreet.getText().toString());
            params.put("taxpayerId",numberEd.getText().toString());
            params.put("taxpayerBankName",blankName.getText().toString());
            params.put("taxpayerBankNumber",blankNo.getText().toString());
            RestClient.post(context, ApiUrls.submitInvoiceUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        if(code.equals("0000")){
                            // Clearing the amount also clears the total through moneyWatcher. It
                            // happens before data is parsed, so a reply without data.invoice_id
                            // still resets the field and shows the success toast before the
                            // JSONException is logged.
                            etEditBillMoney.setText("");
                            UIHepler.showToast(context,"开发票成功，请等待后台审核");
                            String invoiceId = object.getJSONObject("data").getString("invoice_id");
                            if(invoiceId != null){
                                Intent intent = new Intent(context,BillDetailActivity.class);
                                intent.putExtra("invoiceId",invoiceId);
                                // Started for result, so returning from the detail screen triggers
                                // loadMaxLimit in onActivityResult and refreshes the amount still
                                // available.
                                startActivityForResult(intent,REQUEST_BILL_DETAIL);
                            }
                        }else{
                            UIHepler.showToast(context,msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    UIHepler.showToast(context,"连接服务器失败");
                }
            });
        }else{
           UIHepler.showToast(context,"网络断开连接，请检查网络连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A preset is applied only when PreBillInfoActivity returns its add-bill result code
        // together with data. The amount is cleared, and every other form field is overwritten
        // from the preset's values.
        if(requestCode == REQUEST_PRE_BILL
                && resultCode == PreBillInfoActivity.resultCodeAddBill
                && data != null){
            PreBillInfo preBillInfo = (PreBillInfo) data.getSerializableExtra("data");
            etEditBillMoney.setText("");
            etEditBillTitle.setText(preBillInfo.title);
            etEditBillName.setText(preBillInfo.receiver);
            etEditBillMobile.setText(preBillInfo.tel);
            tvEditBillDistrict.setText(preBillInfo.district);
            etEditBillStreet.setText(preBillInfo.address);
            numberEd.setText(preBillInfo.taxpayerId);
            blankNo.setText(preBillInfo.taxpayerBankNumber);
            blankName.setText(preBillInfo.taxpayerBankName);
        }
        // Any return from the detail screen, whatever its result code, reloads the maximum amount.
        if(requestCode == REQUEST_BILL_DETAIL){
            loadMaxLimit();
        }
        // super runs after the local handling and receives the same request code, result code and
        // data.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onTimeSelected(String s, String s1) {

    }

    @Override
    public void onAreaSelected(String s, String s1, String s2) {
        // Joins the three picked levels with single spaces, so "A", "B", "C" becomes "A B C".
        // Besides server and preset data, this is the only place the district label is set, and
        // validateForm requires it to be non-empty.
        tvEditBillDistrict.setText(s+" "+s1+" "+s2);
    }

    @Override
    public void onDaySelected(String s, int i) {

    }
}
