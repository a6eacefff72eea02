/*
 * Drives SMS-code login. The user enters an 11-character phone number, requests a text or voice
 * code, may pick a recommender, and then submits the phone and code to the login endpoint. Text
 * watchers on both inputs recolor the submit button and attach submitClickListener once both
 * fields qualify, and the click validates again before calling login. A code request the server
 * accepts starts a 30-second SmsCountDownTimer that locks the request button, and also runs
 * checkNeedRecommend, which may reveal the recommender section. A successful login saves session
 * values to preferences and finishes with result 5.
 */
package com.quabevia.jiazheng.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;

import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSmsActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.register_num)
    EditText mRegisterNum;
    @Bind(R.id.register_verfiy_code_edit_text)
    EditText mRegisterVerfiyCodeEditText;
    @Bind(R.id.register_request_verfiy_code_textview)
    TextView mRegisterRequestVerfiyCodeTextview;

    @Bind(R.id.register_password_button)
    TextView mRegisterPasswordButton;
    @Bind(R.id.tv_login_by_password)
    TextView mTvLoginByPassword;

    @Bind(R.id.no_have_code)
    TextView no_have_code;
    @Bind(R.id.recomment_radiogroup)
    RadioGroup recommentRadiogroup;
    @Bind(R.id.recomment_edittext)
    EditText recommentEdittext;
    /**
     * Created in initTimer and started only after the server accepts a code request.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Shown from the onStart callback of the request and dismissed in both outcome callbacks.
     */
    private ProgressDialog loginDialog;
    private ProgressDialog sendCodeDialog;

    @Bind(R.id.recomment_edittext_layout)
    LinearLayout recomment_edittext_layout;
    @Bind(R.id.recomment_layout)
    LinearLayout recomment_layout;

    private final String TAG = "LoginSmsActivity";
    /**
     * phone and verifyCode hold the latest text of the two inputs. The watchers and
     * requestVerifyCode overwrite them, and the submit listener reads these fields instead of the
     * views.
     */
    private String phone;
    private String verifyCode;
    /**
     * Stays null until a radio button is checked. While it is empty, the recommender fields are
     * left out of the login request.
     */
    private String recommendType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login_sms);
    }

    @Override
    public void initDialogs() {
        loginDialog = new ProgressDialog(context);
        loginDialog.setMessage("正在登录,请稍后...");

        sendCodeDialog = new ProgressDialog(this);
        sendCodeDialog.setMessage("正在发送验证码...");
        sendCodeDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTimer() {
        // 30,000 ms in total with 1,000 ms ticks, so the request button counts down through the
        // seconds before onFinish re-enables it.
        countDownTimer = new SmsCountDownTimer(30000, 1000);
    }

    @Override
    public void initListeners() {
        //单选的点击事件
        recommentRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any selection reveals the recommender input. The radio_user button maps to type
                // "0", and every other button maps to "1".
                ViewUtils.setVisible(recomment_edittext_layout);
                if (checkedId == R.id.radio_user) {
                    recommentEdittext.setHint("请输入推荐用户");
                    recommendType = "0";
                } else {
                    recommendType = "1";
                    recommentEdittext.setHint("请输入推荐工号");
                }
            }
        });
        /**获取验证码*/
        mRegisterRequestVerfiyCodeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode(1);
            }
        });
        /**返回*/
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**使用密码登录*/
        mTvLoginByPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginSmsActivity.this, LoginActivity.class);
                // Request code 6 lets onActivityResult recognise the password screen's return.
                startActivityForResult(intent, 6);
            }
        });
        /**没有验证码发送语音验证码*/
        no_have_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = mRegisterNum.getText().toString();

                // The voice code is offered only when validatePhone returns its success text.
                // Otherwise validatePhone has already put an error on the phone field.
                if (validatePhone(phoneNumber).equals("参数验证通过！")) {
                    new AlertDialog(LoginSmsActivity.this).builder().setCancelable(false).setTitle("语音验证码")
                            .setMsg("确定要发送语音验证码吗？").setCancelable(true).setPositiveButton("发送", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestVerifyCode(2);
                        }
                    }, R.color.index_title_color).setNegativeButton("取消", null, R.color.fiber_black).show();
                }
            }
        });
        /**登录*/
        mRegisterNum.addTextChangedListener(phoneTextWatcher);
        mRegisterVerfiyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both inputs again instead of using s, because a change to either field can
                // complete the pair.
                phone = mRegisterNum.getText().toString();
                verifyCode = mRegisterVerfiyCodeEditText.getText().toString();
                // Enabled only when the phone has exactly 11 characters and the code is non-empty.
                // For example, a phone of length 11 with code "12" enables the button, while a
                // phone of length 10 greys it out. The grey branch does not detach the listener,
                // so onClick runs the checks again itself.
                if (phone.length() == 11 && !StringUtils.StringIsEmpty(verifyCode)) {
                    mRegisterPasswordButton.setBackgroundResource(R.drawable.button_bg_shap);
                    mRegisterPasswordButton.setOnClickListener(submitClickListener);
                    // Hides the keyboard once the code reaches six characters.
                    if (verifyCode.length() == 6) {
                        hideInputMethod();
                    }
                } else {
                    mRegisterPasswordButton.setBackgroundResource(R.drawable.login_hui_bg);
                }
            }
        });
    }

    /**
     * Same enable rule as the code watcher, without hiding the keyboard. It is registered on the
     * phone field in initListeners.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phone = mRegisterNum.getText().toString();
            verifyCode = mRegisterVerfiyCodeEditText.getText().toString();
            if (phone.length() == 11 && !StringUtils.StringIsEmpty(verifyCode)) {
                mRegisterPasswordButton.setBackgroundResource(R.drawable.button_bg_shap);
                mRegisterPasswordButton.setOnClickListener(submitClickListener);
            } else {
                mRegisterPasswordButton.setBackgroundResource(R.drawable.login_hui_bg);

            }
        }
    };
    /**
     * 按钮监听事件
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches on the view id, so only the submit button's id leads to a request.
            switch (v.getId()) {
                case R.id.register_password_button:
                    hideInputMethod();
                    // Network check comes first, and no request is built while offline.
                    if (!NetWorkUtils.isNetworkAvalible(LoginSmsActivity.this)) {
                        UIHepler.showToast(LoginSmsActivity.this, "无网络,请检查网络连接");
                    } else {
                        // validateLogin both checks the values and marks the offending field. A
                        // failing case shows an inline error and sends nothing.
                        if ("参数验证通过！".equals(validateLogin(phone, verifyCode))) {
                            RequestParams params = new RequestParams();
                            //短信快捷登录 2
                            params.put("flag", 2);
                            params.put("mobile", phone);
                            params.put("code", verifyCode);
                            params.put("source", ApiUrls.SOURCE);
                            // The recommender pair is included only after a radio button has been
                            // chosen.
                            if (!StringUtils.StringIsEmpty(recommendType)) {
                                params.put("recommendType", recommendType);
                                params.put("recommender", StringUtils.getString(recommentEdittext.getText().toString()));
                            }
                            login(params);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Runs the request button's cooldown. Each tick hides the voice-code link and shows the
     * remaining seconds, and onFinish restores the button and shows the link again.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mRegisterRequestVerfiyCodeTextview.setText("获取验证码");
            mRegisterRequestVerfiyCodeTextview.setClickable(true);
            mRegisterRequestVerfiyCodeTextview.setBackgroundResource(R.color.button_bg);
            ViewUtils.setVisible(no_have_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ViewUtils.setGone(no_have_code);
            // Integer division truncates the remaining time, so 29,400 ms remaining shows 29.
            mRegisterRequestVerfiyCodeTextview.setText("请稍后(" + millisUntilFinished / 1000 + ")");
            mRegisterRequestVerfiyCodeTextview.setClickable(false);
            mRegisterRequestVerfiyCodeTextview.setBackgroundResource(R.drawable.login_hui_bg);
        }

    }

    /**
     * 请求发送验证码
     */
    private void requestVerifyCode(int type) {
        // type is sent as the flag parameter, so one method serves both text and voice requests.
        // The keyboard is hidden before any check so that a toast or field error is visible.
        hideInputMethod();
        if (!NetWorkUtils.isNetworkAvalible(LoginSmsActivity.this)) {
            UIHepler.showToast(LoginSmsActivity.this, "无网络,请检查网络连接");
        } else {
            // Stored in the shared field, which the success callback passes to checkNeedRecommend.
            phone = mRegisterNum.getText().toString();
            if ("参数验证通过！".equals(validatePhone(phone))) {
                String url = ApiUrls.getVerifyCodeUrl();
                RequestParams params = new RequestParams();
                params.put("mobile", phone);
                params.put("source", ApiUrls.SOURCE);
                //type = 2 语音验证码  1验证码
                params.put("flag", type);
                hideInputMethod();
                // Params are turned into a string, encoded by ApiUrls.encodeParams and then
                // posted.
                RestClient.post(context, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        sendCodeDialog.show();
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        try {
                            JSONObject json = new JSONObject(content);

                            String code1 = json.getString("code");
                            String msg = json.getString("msg");
                            // Only code "0000" counts as sent. In that case the recommender check
                            // runs and the cooldown starts, while any other code just shows the
                            // server's msg. A JSONException is printed, and the dialog is still
                            // dismissed because the cleanup follows the try block.
                            if (code1.equals("0000")) {
                                checkNeedRecommend(phone);
                                countDownTimer.start();
                                UIHepler.showToast(context, msg);
                            } else {
                                UIHepler.showToast(context, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sendCodeDialog.dismiss();
                        mRegisterRequestVerfiyCodeTextview.setClickable(true);
                    }

                    @Override
                    public void onFailure(int arg0, Throwable error, String content) {
                        UIHepler.showHttpToast(LoginSmsActivity.this, error, "发送验证码失败");
                        sendCodeDialog.dismiss();
                        mRegisterRequestVerfiyCodeTextview.setClickable(true);

                    }
                });
            }
        }
    }

    /**
     * 给极光推送设置alias
     */
    public void setJpushAlias(String uuid) {
        // Registers uuid as the JPush alias with no tags.
        JPushInterface.setAliasAndTags(getApplicationContext(), uuid, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the password screen (request 6) is passed on with the same code, and this
        // screen closes too.
        if (requestCode == 6 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated LoginSmsActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    /**
     * 检查是否需要显示推荐人输入
     */
    private void checkNeedRecommend(String mobile) {
        // Sends the mobile number plus the saved uuid and utype, which default to empty strings
        // when nothing is stored.
        String url = ApiUrls.getCheckRecommendUrl();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        RestClient.post(context, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    String code = object.getString("code");
                    // Any code other than "0000" reveals the recommender section. A network
                    // failure or bad JSON leaves the section hidden.
                    if (!code.equals("0000")) {
                        ViewUtils.setVisible(recomment_layout);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

            }
        });
    }

    /**
     * 验证手机是否正确
     */
    public String validatePhone(String phone) {
        // Returns a message instead of a boolean: either the success text, or the first failing
        // message, which is also set as the field's error with focus. Length is counted in
        // characters, not digits. Any 11-character text passes, while a 10-character entry returns
        // the length message.
        String istrue = "参数验证通过！";
        if (StringUtils.StringIsEmpty(phone)) {
            istrue = "电话不能为空！";
            mRegisterNum.setError("电话不能为空！");
            mRegisterNum.requestFocus();
        } else if (phone.length() != 11) {
            istrue = "请输入11位电话号码！";
            mRegisterNum.setError("请输入11位电话号码！");
            mRegisterNum.requestFocus();
        }
        return istrue;
    }

    /**
     * 验证手机和验证码是否正确
     */
    public String validateLogin(String phone, String verfiyCode) {
        // Same phone checks as validatePhone, in the same order, followed by a non-empty code
        // check. Only the first failure is reported, so an empty phone with an empty code flags
        // just the phone.
        String istrue = "参数验证通过！";
        if (StringUtils.StringIsEmpty(phone)) {
            istrue = "电话不能为空！";
            mRegisterNum.setError("电话不能为空！");
            mRegisterNum.requestFocus();
        } else if (phone.length() != 11) {
            istrue = "请输入11位电话号码！";
            mRegisterNum.setError("请输入11位电话号码！");
            mRegisterNum.requestFocus();
        } else if (StringUtils.StringIsEmpty(verfiyCode)) {
            istrue = "验证码不能为空";
            mRegisterVerfiyCodeEditText.setError("验证码不能为空");
            mRegisterVerfiyCodeEditText.requestFocus();
        }
        return istrue;
    }


    /**
     * 登录请求
     */
    public void login(RequestParams params) {
        // Posts the prepared params to the login URL. The dialog is shown in onStart and dismissed
        // on every outcome.
        String url = ApiUrls.getLoginUrl();
        RestClient.post(context, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                loginDialog.show();
            }

            @Override
            public void onSuccess(int code, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String code1 = json.getString("code");
                    String msg = json.getString("msg");
                    // "0000" means success. Any other code shows only the server's msg and keeps
                    // this screen open.
                    if (code1.equals("0000")) {
                        // data holds a JSON string whose cookie field is itself a JSON string, so
                        // each level is parsed again before uuid, mobile, utype and uid are read.
                        // A missing key throws JSONException, which skips the saving and the
                        // finish.
                        String data = json.getString("data");
                        JSONObject json1 = new JSONObject(data);
                        JSONObject json2 = new JSONObject(json1.getString("cookie"));
                        String uuid = json2.getString("uuid");
                        String mobile = json2.getString("mobile");
                        String utype = json2.getString("utype");
                        String uid = json2.getString("uid");
                        // Session values go to preferences, where checkNeedRecommend later reads
                        // uuid and utype.
                        PreferenceHelper.getInstance(LoginSmsActivity.this).putString("uid", uid);
                        PreferenceHelper.getInstance(context).putBoolean("loign", true);
                        PreferenceHelper.getInstance(context).putString("uuid", uuid);
                        PreferenceHelper.getInstance(context).putString("mobile", mobile);
                        PreferenceHelper.getInstance(context).putString("utype", utype);
                        // Refreshes the home screen only if AppManager still holds an
                        // IndexActivity instance.
                        IndexActivity activity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                        // Only homeFragment is checked for null before userFragment is also used.
                        if (activity != null && activity.homeFragment != null) {
                            activity.homeFragment.refreshData(false);
                            activity.userFragment.refreshUserInfo();
                        }
                        setJpushAlias(uuid);//设置别名
                        UIHepler.showToast(LoginSmsActivity.this, msg);
                        // Result 5 reports a login completed on this screen, unlike the result 1
                        // relayed from the password screen.
                        setResult(5);
                        finish();
                    } else {
                        UIHepler.showToast(LoginSmsActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the dialog closes even when parsing fails.
                loginDialog.dismiss();
            }

            @Override
            public void onFailure(int code, Throwable error, String content) {
                // Every transport failure shows the same generic toast, and the content is not
                // shown.
                UIHepler.showToast(LoginSmsActivity.this, "登录失败");
                loginDialog.dismiss();
            }
        });
    }
}
