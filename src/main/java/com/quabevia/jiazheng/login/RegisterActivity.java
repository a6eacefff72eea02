/*
 * Registration screen where the user enters a phone number, asks for an SMS or voice verification
 * code, and then submits number, code and password to the registration endpoint. One TextWatcher
 * copies the phone, code and password text into instance fields on every edit and switches the
 * submit button's background. The submit listener then validates those cached values with
 * checkInput and posts them through submitRegister. requestVerifyCode validates only the phone,
 * using checkPhone, and locks the request button while its call runs. On an SMS success it starts
 * a 60-second VerifyCodeTimer that relabels and locks the button until it finishes.
 */
package com.quabevia.jiazheng.login;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import config.ApiUrls;

import app.util.PasswordHasher;

import app.util.Logger;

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

/**
 * 注册页面
 */
@Deprecated
public class RegisterActivity extends BaseActivity {
    /**
     * Shown from onStart of the registration request and dismissed in both its onSuccess and
     * onFailure.
     */
    private ProgressDialog registerDialog;// 注册等待对话框
    /**
     * Follows the same show and dismiss pattern for the verification code request.
     */
    private ProgressDialog sendCodeDialog;

    @Bind(R.id.back_textview)
    TextView back_textview;// 返回
    @Bind(R.id.register_num)
    EditText mRegisterNum; // 注册页面电话号
    @Bind(R.id.register_verfiy_code_edit_text)
    EditText mRegisterVerfiyCodeEditText; // 验证码
    @Bind(R.id.register_request_verfiy_code_textview)
    TextView mRegisterRequestVerfiyCodeTextview; // 获取验证码按钮
    @Bind(R.id.register_password_edit_text)
    EditText mRegisterPasswordEditText; // 密码
    @Bind(R.id.register_password_button)
    TextView mRegisterPasswordButton;
    @Bind(R.id.register_username_edit_text)
    EditText mRegisterUsernameEditText; // 用户名
    @Bind(R.id.voice_vertify_code_line)
    LinearLayout mVoiceVertifyLine;
    /**
     * Created in initTimer; requestVerifyCode calls start on it, so initTimer must have run before
     * the user can ask for an SMS code.
     */
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * phone, verifyCode and password are written only by inputWatcher, so the submit path sees the
     * text as it stood after the last edit to a watched field.
     */
    private String verifyCode;
    private String phone;
    private String password;
    private final String logTag = "RegisterActivity";

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initDialogs() {
        registerDialog = new ProgressDialog(context);
        registerDialog.setMessage("正在注册中，请稍后！");
        sendCodeDialog = new ProgressDialog(this);
        sendCodeDialog.setMessage("正在发送验证码...");
    }

    @Override
    public void initTimer() {
        // Runs for 60 000 ms with a tick every 1 000 ms, so the button label counts down in whole
        // seconds.
        verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        mVoiceVertifyLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 asks for a voice code; unlike flag 1 it starts no countdown, so the
                // request button becomes clickable again as soon as the call ends.
                requestVerifyCode(2);
            }
        });
        mRegisterRequestVerfiyCodeTextview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestVerifyCode(1);
            }
        });
        back_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                RegisterActivity.this.finish();
            }
        });
        // One watcher serves all four fields; edits to the username field also trigger it,
        // although its text is never read.
        mRegisterNum.addTextChangedListener(inputWatcher);
        mRegisterVerfiyCodeEditText.addTextChangedListener(inputWatcher);
        mRegisterPasswordEditText.addTextChangedListener(inputWatcher);
        mRegisterUsernameEditText.addTextChangedListener(inputWatcher);

        // registerClickListener switches on the view id and only acts for
        // register_password_button.
        mRegisterPasswordButton.setOnClickListener(registerClickListener);
    }

    /**
     * 请求验证码
     *
     * @param flag 1，代表短信验证码；2，代表语音验证码；
     */
    private void requestVerifyCode(final int flag) {
        hideSoftInput();
        // Nothing is sent while offline or when checkPhone rejects the number; in the second case
        // checkPhone has already put the error on the phone field.
        if (!NetWorkUtils.isNetworkAvalible(RegisterActivity.this)) {
            UIHepler.showToast(RegisterActivity.this, "无网络,请检查网络连接");
        } else {
            String phone = mRegisterNum.getText().toString();
            String info = checkPhone(phone);
            if ("参数验证通过！".equals(info)) {
                RequestParams params = new RequestParams();
                params.put("mobile", phone);
                params.put("source", ApiUrls.SOURCE);
                params.put("flag", flag);
                hideSoftInput();
                // Stops repeat requests while this call is pending; both onSuccess and onFailure
                // make the button clickable again.
                mRegisterRequestVerfiyCodeTextview.setClickable(false);
                RestClient.post(context, ApiUrls.getVerifyCodeUrl(), ApiUrls
                        .encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        sendCodeDialog.show();
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg1);
                            String respCode = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Only the code "0000" counts as success, and the server's msg is
                            // shown in either case. A body that is not JSON, or one missing a key,
                            // skips the toast but still reaches the dismiss below.
                            if (respCode.equals("0000")) {
                                if (flag == 1) {
                                    verifyCodeTimer.start();
                                }
                                UIHepler.showToastInCenter(context, msg);
                            } else {
                                UIHepler.showToastInCenter(context, msg);
                            }
                        } catch (JSONException e) {
                            Logger.error(logTag, "JSONException e" + e);
                        }
                        sendCodeDialog.dismiss();
                        // Runs right after the timer is started; each later tick sets the button
                        // unclickable again until onFinish.
                        mRegisterRequestVerfiyCodeTextview.setClickable(true);
                    }


                    @Override
                    public void onFailure(int arg0, Throwable arg1, String arg2) {
                        UIHepler.showHttpToast(context,
                                arg1, "获取验证码失败");
                        mRegisterRequestVerfiyCodeTextview.setClickable(true);
                        sendCodeDialog.dismiss();
                    }

                });
            }
        }
    }

    /**
     * 检查手机号
     */
    public String checkPhone(String phone) {
        // Returns the fixed text "参数验证通过！" when the number passes, and callers test for that exact
        // string, so changing it here means changing their comparisons too. Only length is
        // checked: "1380000" has 7 characters and gets the 11-digit error.
        String msg = "参数验证通过！";

        if (StringUtils.StringIsEmpty(phone)) {
            msg = "电话不能为空！";
            mRegisterNum.setError("电话不能为空！");
            mRegisterNum.requestFocus();
        } else if (phone.length() != 11) {
            msg = "请输入11位电话号码！";
            mRegisterNum.setError("请输入11位电话号码！");
            mRegisterNum.requestFocus();
        }
        return msg;
    }

    /**
     * 检查手机号、验证码和密码
     */
    public String checkInput(String phone, String pwd, String ver) {
        // Checks run in the order phone, code, password and return at the first failure, so only
        // one field gets an error and focus at a time. For example, "abc12" has 5 characters and
        // fails the 6-character minimum.
        String msg = "参数验证通过！";
        if (StringUtils.StringIsEmpty(phone)) {
            msg = "电话不能为空！";
            mRegisterNum.setError("电话不能为空！");
            mRegisterNum.requestFocus();
            return msg;
        } else if (phone.length() != 11) {
            msg = "请输入11位电话号码！";
            mRegisterNum.setError("请输入11位电话号码！");
            mRegisterNum.requestFocus();
            return msg;
        }
        if (StringUtils.StringIsEmpty(ver)) {
            msg = "验证码不能为空";
            mRegisterVerfiyCodeEditText.setError("验证码不能为空");
            mRegisterVerfiyCodeEditText.requestFocus();
            return msg;
        }
        if (StringUtils.StringIsEmpty(pwd)) {
            msg = "密码不能为空";
            mRegisterPasswordEditText.setError("密码不能为空");
            mRegisterPasswordEditText.requestFocus();
            return msg;
        } else if (pwd.length() < 6) {
            msg = "密码位数不能少于6位";
            mRegisterPasswordEditText.setError("密码位数不能少于6位");
            mRegisterPasswordEditText.requestFocus();
            return msg;
        }
        return msg;
    }

    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // StringUtils.getString wraps each read before the length and emptiness checks below
            // use the result.
            phone = StringUtils.getString(mRegisterNum.getText().toString());
            verifyCode = StringUtils.getString(mRegisterVerfiyCodeEditText.getText().toString());
            password = StringUtils.getString(mRegisterPasswordEditText.getText().toString());
            // Only the button's look changes here; it stays clickable either way, and the username
            // plays no part in the check.
            if (phone.length() == 11 && !StringUtils.StringIsEmpty(verifyCode) && !StringUtils.StringIsEmpty(password))  {
                mRegisterPasswordButton.setBackgroundResource(R.drawable.goods_select_ok);
            } else {
                mRegisterPasswordButton.setBackgroundResource(R.drawable.register_bt_bg);
            }
        }
    };

    private OnClickListener registerClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_password_button:
                    hideSoftInput();
                    if (!NetWorkUtils.isNetworkAvalible(RegisterActivity.this)) {
                        UIHepler.showToast(RegisterActivity.this, "无网络,请检查网络连接");
                    } else {
                        // Passes the cached fields in the order checkInput expects: phone,
                        // password, then code.
                        String mes = checkInput(phone, password, verifyCode);
                        if ("参数验证通过！".equals(mes)) {
                            RequestParams params = new RequestParams();
                            params.put("mobile", phone);
                            // The salt constant is appended to the plain password and the combined
                            // text is hashed, so only the hash is put in the request.
                            params.put("password", PasswordHasher.hash(password + ApiUrls.PASSWORD_SALT));
                            params.put("code", verifyCode);
                            params.put("source", ApiUrls.SOURCE);
                            submitRegister(params);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void submitRegister(RequestParams params) {
        // Uses the same endpoint-plus-encoded-parameters call as requestVerifyCode, with params
        // already checked by checkInput.
        RestClient.post(this, ApiUrls.registerUrl(), ApiUrls
                .encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

                registerDialog.show();
            }

            @Override
            public void onSuccess(int arg0, String arg1) {
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    String respCode = jsonObject.getString("code");
                    // On "0000" the server message is shown and the activity closes; on any other
                    // code the message is shown and the form stays open.
                    if (respCode.equals("0000")) {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(RegisterActivity.this, msg);
                        finish();
                    } else {
                        UIHepler.showToast(RegisterActivity.this, jsonObject
                                .getString("msg"));
                    }
                } catch (Exception e) {
                    Logger.error(logTag, "JSONException e" + e);
                }
                // Reached after either branch and after a caught exception, so the dialog closes
                // once any response body has been handled.
                registerDialog.dismiss();
            }

            @Override
            public void onFailure(int arg0, Throwable arg1,
                                  String arg2) {
                // Shows a fixed failure text and ignores the status code and body it is given.
                UIHepler.showToast(RegisterActivity.this, "注册失败");
                registerDialog.dismiss();
            }

        });

    }

    /**
     * 计时
     */
    class VerifyCodeTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds and are passed through unchanged to CountDownTimer.
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, the label, clickability and green background are all
            // restored so another code can be requested.
            mRegisterRequestVerfiyCodeTextview.setText("获取验证码");
            mRegisterRequestVerfiyCodeTextview.setClickable(true);
            mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources()
                    .getColor(R.color.green_text_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: with 59 400 ms left, the label shows 59.
            mRegisterRequestVerfiyCodeTextview.setText("请稍后60秒("
                    + millisUntilFinished / 1000 + ")");
            mRegisterRequestVerfiyCodeTextview.setClickable(false);

            mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources()
                    .getColor(R.color.grey));
        }

    }

}
