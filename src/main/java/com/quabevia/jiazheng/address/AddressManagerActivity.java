/*
 * Screen for creating a new user address, or for editing and deleting an existing one. When the
 * launching intent carries a UserAddressBean under "userAddressBean", loadIntentData fills the
 * form from it and switches to edit mode; otherwise the form starts empty. The location fields
 * (community, short address, city, district, lat, lon) come from that bean or from the map picker
 * through onActivityResult, and the contact picker fills in the name and phone. Saving validates
 * the form and then posts either an update or an add request, while delete is offered only in edit
 * mode. All three requests share one ProgressDialog, and on server code "0000" each finishes with
 * RequestCodes.ADDRESS_RESULT_CODE.
 */
package com.quabevia.jiazheng.address;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.RequestCodes;
import config.ApiUrls;

import app.util.Logger;
import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the address row, contacts icon, save button, both sex boxes and
 * the house-number field, dispatching on view id in onClick.
 */
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = "NewAddressActivity";
    @Bind(R.id.add_address)
    LinearLayout mAddAddress;
    @Bind(R.id.user_address)
    TextView mUserAddress;
    @Bind(R.id.read_concats)
    ImageView mReadConcats;
    @Bind(R.id.user_name)
    EditText mUserName;
    @Bind(R.id.sex_male)
    CheckBox mSexMale;
    @Bind(R.id.sex_female)
    CheckBox mSexFemale;
    @Bind(R.id.user_phone_number)
    EditText mUserPhoneNumber;
    @Bind(R.id.user_house_number)
    EditText mUserHouseNumber;
    @Bind(R.id.save_bt)
    Button mSaveBt;
    @Bind(R.id.delete_address_tv)
    TextView mDeleteAddressTv;
    @Bind(R.id.top_title)
    TextView mTopTitle;
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.edit_address_line)
    RelativeLayout mEditAddressLine;

    /**
     * These location values are never typed by the user. They are copied from the edited bean or
     * from the map picker's result and sent unchanged as request parameters.
     */
    private String shortAddress;
    private String community;
    /**
     * city and district start as empty strings, so the save request carries a non-null value for
     * them even before any address is picked; lat and lon have no such default.
     */
    private String city = "";
    private String district = "";
    private String lat;//纬度
    private String lon;//经度
    private String houseNumber;
    private String contactName;// 联系人
    private String uuid;
    private String addressId;
    private String editTitle = "修改地址";

    ProgressDialog progressDialog;
    /**
     * Set to true only when the intent supplies a bean. It makes the save button call
     * updateAddress with the bean's id instead of addAddress.
     */
    private boolean isEditMode = false;
    /**
     * Compiled in initData. It matches an optional leading 0, then 1, one of 3, 4, 5, 7 or 8, and
     * nine more digits.
     */
    private static Pattern phonePattern;

    /**
     * Stays null in add mode. updateAddress's caller and deleteAddress read addressBean.id, and
     * both are reached only after loadIntentData found a bean.
     */
    private UserAddressBean addressBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_new_address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the matching ViewBinder, which needs the content view to
        // exist already for its id lookups.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mContext = this;
        phonePattern = Pattern.compile("^0?1[34578]\\d{9}$");
        // The uuid read here only gates the delete row's click. The save and delete requests read
        // it from preferences again.
        uuid = PreferenceHelper.getInstance(mContext).getString("uuid", "");
        // One dialog is shared by the update, add and delete requests. Update and add set their
        // own message in onStart, but deleteAddress only shows the dialog, so it shows whatever
        // message was set last, which is this one until another request has run.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在删除地址");
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListeners() {

        back_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Leaves without calling setResult, so the caller receives no ADDRESS_RESULT_CODE.
                finish();
            }
        });

        mAddAddress.setOnClickListener(this);
        mReadConcats.setOnClickListener(this);
        mSaveBt.setOnClickListener(this);
        mSexMale.setOnClickListener(this);
        mSexFemale.setOnClickListener(this);
        // The switch in onClick has no case for this id, so a click on the house-number field ends
        // in default and does nothing.
        mUserHouseNumber.setOnClickListener(this);

        // This watcher records the current text in houseNumber and shows a toast once the text
        // reaches 40 characters. It does not cut the text, so typing a 41st character just shows
        // the toast again.
        mUserHouseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                houseNumber = mUserHouseNumber.getText().toString();
                if (houseNumber.length() >= 40) {
                    UIHepler.showToast(mContext, "门牌号信息不能太长！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Moves the cursor to the end after every change, including text set by code from
                // the bean or the contact picker.
                mUserName.setSelection(arg0.length());
            }
        });
        mUserPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                mUserPhoneNumber.setSelection(arg0.length());
            }
        });
        // A second watcher on the same field. Both run on each edit, this one only keeping the
        // cursor at the end.
        mUserHouseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                mUserHouseNumber.setSelection(arg0.length());
            }
        });
    }

    @Override
    public void loadIntentData() {

        Intent intent = getIntent();
        try {
            // A missing extra gives null and leaves add mode in place. An extra of another type
            // throws ClassCastException, which the catch below handles by hiding the edit row.
            addressBean = (UserAddressBean) intent.getSerializableExtra("userAddressBean");
            if (addressBean != null) {
                ViewUtils.setVisible(mEditAddressLine);
                isEditMode = true;
                ViewUtils.setVisible(mTopTitle);
                mTopTitle.setText(editTitle);
                mEditAddressLine.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Without a stored uuid the click is ignored silently and no dialog
                        // appears.
                        if (StringUtils.StringIsEmpty(uuid)) {

                            return;
                        }
                        new AlertDialog(mContext)
                                .builder()
                                .setCancelable(false)
                                .setTitle("温馨提示!")
                                .setMsg("确认要删除此地址吗？")
                                .setCancelable(true)
                                .setPositiveButton("确认",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // 确定删除
                                                deleteAddress();
                                            }
                                        }, R.color.index_title_color)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, R.color.fiber_black).show();
                    }
                });
                // Setting these texts fires the watchers above, so the cursor lands at the end of
                // each field and houseNumber is refreshed from the bean.
                mUserPhoneNumber.setText(addressBean.mobile);
                // The address row shows the community name, which validateInput later checks as
                // the address.
                mUserAddress.setText(addressBean.community);
                shortAddress = addressBean.short_address;
                community = addressBean.community;
                city = addressBean.city_string;
                lat = addressBean.lat;
                lon = addressBean.lon;
                district = addressBean.district_string;
                mUserName.setText(addressBean.contacts);
                mUserHouseNumber.setText(addressBean.floor_house_number);
                // 1 male 2:female
                if (addressBean.sex == 1) {
                    mSexMale.setChecked(true);
                    mSexFemale.setChecked(false);
                } else {
                    mSexFemale.setChecked(true);
                    mSexMale.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ViewUtils.setGone(mEditAddressLine);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.read_concats:
                Intent readConcatsIntent = new Intent(mContext, ReadContactActivity.class);
                // The contacts screen and the map screen both use request code 103.
                // onActivityResult tells them apart by result code, 306 for contacts and 302 for
                // the map.
                startActivityForResult(readConcatsIntent, 103);

                break;

            case R.id.sex_male:
                // Exclusion between the two boxes is done by hand. A click on an already checked
                // box toggles it off, so both can end unchecked, which the save branch checks.
                mSexFemale.setChecked(false);

                break;
            case R.id.sex_female:
                mSexMale.setChecked(false);
                break;

            case R.id.add_address:

                Intent addAddressIntent = new Intent(mContext, AMapAddAdresssActivity.class);
                startActivityForResult(addAddressIntent, 103);

                break;
            case R.id.save_bt:
                contactName = mUserName.getText().toString().trim();// 联系人
                String userHouseNumber = mUserHouseNumber.getText().toString().trim();// 门牌号

                houseNumber = mUserPhoneNumber.getText().toString();

                // The phone value is not trimmed, unlike the name and house number, so a trailing
                // space makes it 12 characters and validation rejects it.
                String userPhoneNumber = houseNumber;
                String userAddressTemp = mUserAddress.getText().toString().trim();
                // Validation runs before the sex check, so invalid input with no sex chosen shows
                // the validation toast followed by the sex toast.
                String confirm_fail_msg = validateInput(contactName, userPhoneNumber, userAddressTemp, userHouseNumber);

                if (!mSexMale.isChecked() && !mSexFemale.isChecked()) {
                    UIHepler.showToast(mContext, "请选择性别！");
                } else if (confirm_fail_msg.equalsIgnoreCase("confirm_ok")) {
                    // This local uuid hides the field and is read fresh from preferences.
                    String uuid = PreferenceHelper.getInstance(mContext).getString("uuid", "");
                    RequestParams params = new RequestParams();
                    params.put("uuid", uuid);
                    params.put("contacts", contactName);
                    params.put("mobile", userPhoneNumber);
                    params.put("city", city);
                    params.put("community", community);
                    params.put("district_string", district);
                    params.put("short_address", shortAddress);
                    params.put("floor_house_number", userHouseNumber);
                    params.put("lat", lat);
                    params.put("lon", lon);
                    // The version parameter is sent as this fixed number on every save.
                    params.put("version", 487);
                    params.put("source", ApiUrls.SOURCE);
                    params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
                    // The sex codes 1 for male and 2 for female follow the same convention
                    // loadIntentData reads from the bean.
                    if (mSexMale.isChecked()) {
                        params.put("sex", "1");
                    } else {
                        params.put("sex", "2");
                    }

                    // updateAddress receives the raw params and encodes them itself, whereas
                    // addAddress receives params already passed through ApiUrls.encodeParams. In
                    // both cases the server gets the encoded form.
                    if (isEditMode) {
                        params.put("address_id", addressBean.id);
                        addressId = addressBean.id;
                        updateAddress(params);
                    } else {
                        addAddress(ApiUrls.encodeParams(params.toString()));
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改地址
     */
    private void updateAddress(RequestParams params) {
        // Without a network only a toast is shown. No request is made and the dialog never
        // appears.
        if (NetWorkUtils.isNetworkAvalible(mContext)) {
            RestClient.post(mContext, ApiUrls.updateAddressUrl(),
                    ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The message is set here because the dialog is shared with the add
                            // and delete requests.
                            progressDialog.setMessage("正在更新地址中……");
                            progressDialog.show();
                        }


                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                String code = obj.getString("code");
                                String msg = obj.getString("msg");
                                // The server's msg is shown whether or not the code is "0000".
                                // Only "0000" sets the result and closes the screen, so the caller
                                // can refresh its list.
                                if ("0000".equals(code)) {
                                    UIHepler.showToast(AddressManagerActivity.this, msg);
                                    setResult(RequestCodes.ADDRESS_RESULT_CODE);
                                    finish();
                                } else {
                                    UIHepler.showToast(AddressManagerActivity.this, msg);
                                }

                            } catch (JSONException e) {
                                Logger.error(logTag, "JSONException e" + e);
                                UIHepler.showToast(mContext, "请求服务器异常");
                            }

                            // Reached after both code branches and after a JSON parse error, so
                            // the dialog closes in every onSuccess path.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable e, String error) {
                            Logger.error(logTag, "throwable=" + e);
                            UIHepler.showHttpToast(mContext, e, "修改地址失败");
                            // Network or HTTP failures end here, and the form stays open so the
                            // user can retry.
                            progressDialog.dismiss();
                        }
                    });
        } else {
            UIHepler.showToast(mContext, "无网络,请检查网络连接");
        }
    }


    /**
     * 添加地址
     */
    private void addAddress(RequestParams  params) {
        if (NetWorkUtils.isNetworkAvalible(mContext)) {
            // Posts the already encoded params as they are received. The flow mirrors
            // updateAddress except for the URL and messages.
            RestClient.post(mContext, ApiUrls.addAddressUrl(),
                    params, new BaseAsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            progressDialog.setMessage("正在添加地址中……");
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                String code = obj.getString("code");
                                String msg = obj.getString("msg");
                                if ("0000".equals(code)) {
                                    // On success the dialog is dismissed here and again below,
                                    // after the success or error branch.
                                    progressDialog.dismiss();
                                    UIHepler.showToast(AddressManagerActivity.this, msg);
                                    setResult(RequestCodes.ADDRESS_RESULT_CODE);
                                    finish();
                                } else {
                                    UIHepler.showToast(AddressManagerActivity.this, msg);
                                }

                            } catch (JSONException e) {
                                Logger.error(logTag, "JSONException e" + e);
                                UIHepler.showToast(mContext, "请求服务器异常");
                            }
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable e, String error) {
                            UIHepler.showHttpToast(mContext, e, "添加地址失败");
                            Logger.error(logTag, "throwable=" + e);
                            progressDialog.dismiss();
                        }
                    });
        } else {
            UIHepler.showToast(AddressManagerActivity.this, "无网络,请检查网络连接");
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // Sends only uuid, address_id and utype. The form fields play no part in a delete.
        if (NetWorkUtils.isNetworkAvalible(mContext)) {
            RequestParams params = new RequestParams();
            params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
            // addressBean is non-null here because this method is reached only from the edit row's
            // listener, which is installed only when the bean exists.
            params.put("address_id", addressBean.id);
            addressId = addressBean.id;
            params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
            RestClient.post(mContext, ApiUrls.deleteAddressUrl(),
                    ApiUrls.encodeParams(params.toString()),
                    new BaseAsyncHttpResponseHandler(){

                        @Override
                        public void onStart() {
                            super.onStart();
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                String code = obj.getString("code");
                                // A code other than "0000" shows no message. The dialog closes and
                                // the screen stays as it was.
                                if ("0000".equals(code)) {
                                    UIHepler.showToastInCenter(mContext, obj.getString("msg"));
                                    setResult(RequestCodes.ADDRESS_RESULT_CODE);
                                    finish();
                                }
                            } catch (JSONException e) {
                                Logger.error(logTag, "JSONException e" + e);
                                UIHepler.showToast(mContext, "请求服务器异常");
                            }
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable e, String error) {
                            UIHepler.showHttpToast(mContext, e, "删除地址失败");
                            Logger.error(logTag, "throwable=" + e);
                            progressDialog.dismiss();
                        }
                    });
        } else {
            UIHepler.showToast(mContext, "无网络,请检查网络连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302: address picked on the map, 306: contact read from the phone book
        if (requestCode == 103 && resultCode == 302) {
            community = data.getStringExtra("locationAddressName");
            shortAddress = data.getStringExtra("locationAddress");
            city = data.getStringExtra("locationAddressCity");
            lat = data.getStringExtra("lat");
            lon = data.getStringExtra("lon");
            district = data.getStringExtra("locationAddressDistrict");
            // Only the community name is displayed; the short address, city, district and
            // coordinates are kept for the save request.
            mUserAddress.setText(community);
        } else if (requestCode == 103 && resultCode == 306) {
            String userphonenumber = data.getStringExtra("userphonenumber");
            // Strips the country prefix so a contact stored as "+8613800000000" becomes
            // "13800000000", which is 11 characters and passes the length check.
            if (userphonenumber.contains("+86")) {
                userphonenumber = userphonenumber.replace("+86", "");
            }
            // Passed through StringUtils.shearSpace after the prefix is removed, before the number
            // is shown in the phone field.
            userphonenumber = StringUtils.shearSpace(userphonenumber);
            String username = data.getStringExtra("username");
            mUserPhoneNumber.setText(userphonenumber);
            mUserName.setText(username);
        }
    }

    /**
     * Checks name, phone, address and house number in that order, and the first failure sets the
     * code and shows its own toast. An empty field is judged by StringUtils.StringIsEmpty after
     * the caller's trim, except for the phone.
     */
    public String validateInput(String userName,
                                String userPhoneNumber, String address,
                                String housenumber) {
        String rs_code = "confirm_ok";
        if (StringUtils.StringIsEmpty(userName)) {
            rs_code = "username_empty";
            UIHepler.showToast(mContext, "联系人不能为空");
        } else if (StringUtils.StringIsEmpty(userPhoneNumber)) {
            rs_code = "userphonenumber_empty";
            UIHepler.showToast(mContext, "请输入电话号码");
        } else if (userPhoneNumber.length() != 11) {
            rs_code = "userphonenumber_empty";
            UIHepler.showToast(mContext, "输入的电话号码错误");
        } else if (StringUtils.StringIsEmpty(address)) {
            rs_code = "address_empty";
            UIHepler.showToast(mContext, "请输入联系地址");
        } else if (StringUtils.StringIsEmpty(housenumber)) {
            rs_code = "housenumber_empty";
            UIHepler.showToast(mContext, "请输入门牌号");
        }
        // Returns "confirm_ok" only when every check passes. The caller compares it ignoring case
        // and uses no other code.
        return rs_code;
    }

}
