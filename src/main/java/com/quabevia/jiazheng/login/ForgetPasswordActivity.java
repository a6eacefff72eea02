/*
 * Lets a user reset the account password by phone number: a verification code is requested, then
 * the phone, code and new password are posted to the reset endpoint. Text watchers on the three
 * input fields copy their contents into the phone, verifyCode and password fields. They attach the
 * submit click listener only once all three look complete, so the submit path reads those copied
 * values rather than the views. A 60-second countdown locks the request button after a text code
 * is sent. A successful reset clears the stored login state, finishes the login-related screens
 * and opens a fresh LoginActivity.
 */
package com.quabevia.jiazheng.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import config.ApiUrls;

import app.util.CommonUtils;
import app.util.Logger;
import app.util.PasswordHasher;
import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.person.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.register_num) EditText mRegisterNum;
    @Bind(R.id.register_verfiy_code_edit_text) EditText mRegisterVerfiyCodeEditText;
    @Bind(R.id.register_request_verfiy_code_textview) TextView mRegisterRequestVerfiyCodeTextview;
    @Bind(R.id.register_password_button) TextView mRegisterPasswordButton;
    @Bind(R.id.register_password_first_edit_text) EditText mRegisterPasswordFirstEditText;
    @Bind(R.id.top_title_tv) TextView mTopTitle;
    @Bind(R.id.voice_vertify_code_line) LinearLayout mVoiceVertifyLine;
    @Bind(R.id.back_textview) TextView backTextview;

    private final String TAG="ForgetPasswordActivity";
    /**
     * phone, verifyCode and password are copies of the field text, filled by textWatcher (phone
     * also by requestVerifyCode). The submit handler validates and sends these copies, not the
     * live views.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private Context context;
    private ProgressDialog passwordProgressDialog;
    private ProgressDialog codeProgressDialog;
    /**
     * Created in initData; started only when a text-code request (flag 1) succeeds.
     */
    private CodeCountDownTimer t;
    /**
     * Set from the editPassword intent extra and used only to pick the title text in initData.
     */
    private boolean isEditMode = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initViews() {
        context = this;
        passwordProgressDialog = new ProgressDialog(context);
        passwordProgressDialog.setMessage("正在修改密码，请稍后！");

        codeProgressDialog = new ProgressDialog(this);
        codeProgressDialog.setMessage("正在发送验证码...");
    }

    @Override
    public void initData() {
        // 60000 ms in total with a tick every 1000 ms, which matches the fixed 60 shown in onTick.
        t = new CodeCountDownTimer(60000, 1000);

        if (isEditMode)mTopTitle.setText("修改密码");
    }

    @Override
    public void initListeners() {
        // The code button asks for flag 1 and the voice row for flag 2; the flag is sent to the
        // server and also decides whether the countdown starts.
        mRegisterRequestVerfiyCodeTextview.setOnClickListener(view -> requestVerifyCode(1));
        backTextview.setOnClickListener(view -> finish());
        mVoiceVertifyLine.setOnClickListener(v->requestVerifyCode(2));
        mRegisterNum.addTextChangedListener(textWatcher);
        mRegisterVerfiyCodeEditText.addTextChangedListener(textWatcher);
        mRegisterPasswordFirstEditText.addTextChangedListener(textWatcher);
    }


    /**
     * Checks connectivity, reads the phone straight from the view and validates it with
     * checkPhone. Only on the success sentinel does it post mobile, source and flag to the
     * verify-code URL, sending the encoded query string of the params as the body. On a validation
     * failure checkPhone has already marked the field, so nothing else happens here.
     */
    private void requestVerifyCode(final int flag) {
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            UIHepler.showToast(this, "无网络,请检查网络连接");
            return;
        }
        phone = mRegisterNum.getText().toString();
        if (
                "参数验证通过！".equals(checkPhone(phone))
                ) {
            RequestParams param = new RequestParams();
            param.put("mobile", phone);
            param.put("source", ApiUrls.SOURCE);
            param.put("flag", flag);
            RestClient.post(context, ApiUrls.getVerifyCodeUrl(), ApiUrls.encodeParams(param.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    codeProgressDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, String lableObj) {
                    try {
                        JSONObject jsonObj = new JSONObject(lableObj);
                        String code=jsonObj.getString("code");
                        String msg=jsonObj.getString("msg");
                        // "0000" is the success code. The server's msg is toasted in both
                        // branches, but only a successful flag 1 request locks the button with the
                        // countdown.
                        if(code.equals("0000")){
                            if (flag==1)t.start();
                            UIHepler.showToast(context,msg);
                        }else{
                            UIHepler.showToast(context,msg);
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG, "JSONException e" + e);
                    }
                    // Placed after the try/catch so the dialog is dismissed even when the response
                    // is not valid JSON or lacks code or msg.
                    codeProgressDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    UIHepler.showHttpToast(ForgetPasswordActivity.this, error,
                            "验证码发送失败");
                    codeProgressDialog.dismiss();
                }

            });
        }
    }

    @Override
    public void readIntentExtras() {
        try{
            // Defaults to false when the extra is missing; any exception is logged and isEditMode
            // keeps its false initial value.
            isEditMode = getIntent().getBooleanExtra("editPassword", false);
        }catch (Exception e){
            Logger.error(TAG, "Exception e" + e);
        }
    }

    /**
     * An inner class so it can reach the request button: onTick greys and disables the button, and
     * onFinish restores its label, clickability and green background.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总数，以毫秒为单位，例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 间隔多少毫秒调用一次 onTick 方法，
         *                          例如 countDownInterval=1000 表示每1000毫秒调用一次onTick()
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mRegisterRequestVerfiyCodeTextview.setText("获取验证码");
            mRegisterRequestVerfiyCodeTextview.setClickable(true);
            mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources().getColor(R.color.green_text_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds use integer division, so 45300 ms left shows 45 in the
            // parentheses; the leading 60 is fixed text.
            mRegisterRequestVerfiyCodeTextview.setText("请稍后" + 60 + "秒(" + millisUntilFinished / 1000 + ")");
            mRegisterRequestVerfiyCodeTextview.setClickable(false);
            mRegisterRequestVerfiyCodeTextview.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Returns the success sentinel only for a non-empty 11-character phone. Otherwise it returns
     * the error message, sets that message as the field's error and focuses the field. Callers
     * test the result by string equality with the sentinel.
     */
    public String checkPhone(String phone) {
        String returnString = "参数验证通过！";
        if (StringUtils.StringIsEmpty(phone)) {
            returnString = "电话不能为空！";
            mRegisterNum.setError(returnString);
            mRegisterNum.requestFocus();
        } else if (phone.length() != 11) {
            returnString = "请输入11位电话号码！";
            mRegisterNum.setError(returnString);
            mRegisterNum.requestFocus();
        }
        return returnString;
    }
    /**
     * Checks the phone, then the code, then the password, and stops at the first failure, so only
     * one field gets an error. For example, a 5-character password with a valid phone and code
     * yields the fewer-than-6 message on the password field. The phone rules repeat those in
     * checkPhone.
     */
    public String validateInput(String id, String pwd, String smsCode){
        String returnString="参数验证通过！";
        if (StringUtils.StringIsEmpty(id)) {
            returnString = "电话不能为空！";
            mRegisterNum.setError(returnString);
            mRegisterNum.requestFocus();
        } else if (id.length() != 11) {
            returnString = "请输入11位电话号码！";
            mRegisterNum.setError(returnString);
            mRegisterNum.requestFocus();
        } else if (StringUtils.StringIsEmpty(smsCode)) {
            returnString="验证码不能为空";
            mRegisterVerfiyCodeEditText.setError(returnString);
            mRegisterVerfiyCodeEditText.requestFocus();
        } else if (StringUtils.StringIsEmpty(pwd)) {
            returnString="密码不能为空";
            mRegisterPasswordFirstEditText.setError(returnString);
            mRegisterPasswordFirstEditText.requestFocus();
        } else if (pwd.length() <6) {
            returnString="密码位数不能少于6位";
            mRegisterPasswordFirstEditText.setError(returnString);
            mRegisterPasswordFirstEditText.requestFocus();
        }
        return returnString;
    }

    /**
     * Registered on the submit button only by textWatcher, once all three fields look filled; the
     * switch handles only that button's id.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.register_password_button://提交按钮
                    hideKeyboard();
                    if (!NetWorkUtils.isNetworkAvalible(ForgetPasswordActivity.this)) {
                        UIHepler.showToast(ForgetPasswordActivity.this, "无网络,请检查网络连接");
                        return;
                    }
                    // Uses the values copied by textWatcher, which has necessarily run because it
                    // is what attached this listener.
                    String returnString=validateInput(phone, password,verifyCode);
                    if (
                            "参数验证通过！".equals(returnString)
                            ) {
                        RequestParams params = new RequestParams();
                        params.put("mobile", phone);
                        // The salt is appended to the typed password before hashing, so the
                        // request carries the hash rather than the typed text.
                        params.put("password", PasswordHasher.hash(password+ApiUrls.PASSWORD_SALT));
                        params.put("code", verifyCode);
                        submitPasswordChange(params);
                    }
                    break;

            }
        }
    };

    public void submitPasswordChange(final RequestParams params) {
        hideKeyboard();
        RestClient.post(context, ApiUrls.getResetPasswordUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                passwordProgressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if (code.equals("0000")) {
                        UIHepler.showToast(context, msg);
                        // A reset clears the saved login: the flag under key "loign" is set to
                        // false, mobile and uid are emptied and uuid is set to -1, so the user
                        // must sign in again.
                        PreferenceHelper.getInstance(context).putBoolean("loign", false);
                        PreferenceHelper.getInstance(context).putString("mobile","");
                        PreferenceHelper.getInstance(context).putString("uid","");
                        PreferenceHelper.getInstance(context).putString("uuid","-1");
                        // Asks CommonUtils to finish the login, SMS login and settings screens; a
                        // new LoginActivity is then started and this screen finishes.
                        CommonUtils.finishActivity(LoginActivity.class);
                        CommonUtils.finishActivity(LoginSmsActivity.class);
                        CommonUtils.finishActivity(SettingActivity.class);
                        onResetComplete();
                        Intent intentReg = new Intent(context,
                                LoginActivity.class);
                        startActivity(intentReg);
                        finish();
                    } else {
                        UIHepler.showToast(ForgetPasswordActivity.this, msg);
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "JSONException e" + e);
                }
                // As in requestVerifyCode, dismissal comes after the try/catch so a parse error
                // still closes the dialog; on success the activity is already finishing.
                passwordProgressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                UIHepler.showHttpToast(ForgetPasswordActivity.this, error,
                        "密码修改失败");
                passwordProgressDialog.dismiss();
            }

        });
    }

    private void onResetComplete() {

    }

    /**
     * One watcher is shared by all three inputs, and only afterTextChanged does any work.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-reads all three fields on every edit, whichever field changed, keeping the copies
            // in step with the views.
            phone=mRegisterNum.getText().toString();
            verifyCode=mRegisterVerfiyCodeEditText.getText().toString();
            password=mRegisterPasswordFirstEditText.getText().toString();
            // For example, an 11-character phone plus any non-empty code and password enables
            // submit, while a 10-character phone falls to the else branch.
            if (phone.length() ==11&&!StringUtils.StringIsEmpty(verifyCode)&&!StringUtils.StringIsEmpty(password)){
                mRegisterPasswordButton.setBackgroundResource(R.drawable.goods_select_ok);
                mRegisterPasswordButton.setOnClickListener(clickListener);
            }else{
                // Only the background is reset here; a listener attached earlier stays on the
                // button, and validateInput in the click handler is what still guards a submit.
                mRegisterPasswordButton.setBackgroundResource(R.drawable.register_bt_bg);
            }
        }
    };
}
