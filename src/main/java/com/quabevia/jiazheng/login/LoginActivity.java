/*
 * Password login screen. The user types an 11-character mobile number and a password. Once
 * validateInput accepts both, the login button switches to its active background and, when
 * clicked, posts the credentials to the login endpoint. On a successful reply the cookie fields
 * are saved to preferences, the home screen's user panel is refreshed, the push alias is bound to
 * the returned uuid, and the screen closes with result 1. The register, forgot-password and
 * SMS-login screens are started for a result, and onActivityResult also closes with result 1 when
 * register returns 2 or SMS login returns 5.
 */
package com.quabevia.jiazheng.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import config.ApiUrls;

import app.util.Logger;
import app.util.PasswordHasher;
import app.util.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
@Deprecated
public class LoginActivity extends BaseActivity {

    /**
     * Shown when the login request starts, and dismissed once its reply or failure is handled or
     * when validation fails.
     */
    private ProgressDialog progressDialog;

    /**
     * The bound view fields are package-private so the generated ViewBinder in the same package
     * can assign and clear them.
     */
    @Bind(R.id.login_username) EditText mLoginUsername;

    @Bind(R.id.login_password) EditText mLoginPassword;

    @Bind(R.id.login_button) TextView mLoginButton;

    @Bind(R.id.login_forget_text_view) TextView mLoginForgetTextView;

    @Bind(R.id.login_register_text_view) TextView mLoginRegisterTextView;

    @Bind(R.id.back_textview) TextView back_textview;

    @Bind(R.id.login_sms_code_text_view) TextView loginSmsCodeTextView;

    @Bind(R.id.title) TextView title;

    private String placeholderText = "sdp]/\\/*sa[]";

    /**
     * Tag for the JSON parse error logged in login.
     */
    private final String logTag = "LoginActivity";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        // context is inherited from the base activity. initView and the success handler use it for
        // preference access.
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登录中...");
    }

    @Override
    public void initView() {
        // Underlines the SMS-login link text.
        loginSmsCodeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A mobile number stored under "usermobile" prefills the username field once. It is then
        // blanked, so later visits start empty.
        savedMobile = PreferenceHelper.getInstance(context).getString("usermobile", "");
        if (!StringUtils.StringIsEmpty(savedMobile)) {
            mLoginUsername.setText(savedMobile);
            PreferenceHelper.getInstance(context).putString("usermobile", "") ;
        }
    }

    @Override
    public void initListener() {
        // Request codes 500, 501 and 6 tell onActivityResult which screen returned. Only 500 and 6
        // are handled there, so coming back from forgot-password leaves this screen open.
        mLoginRegisterTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 500);
            }
        });
        mLoginForgetTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
                startActivityForResult(intent, 501);
            }
        });

        loginSmsCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * 跳转到短信登录界面
                 */
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginSmsActivity.class);
                startActivityForResult(intent, 6);
            }
        });
        back_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same watcher is attached to both fields, so editing either one rechecks both values
        // together.
        mLoginPassword.addTextChangedListener(inputWatcher);
        mLoginUsername.addTextChangedListener(inputWatcher);

    }

    @Override
    public void initOther() {

    }

    /**
     * The keyboard is hidden on any click. On valid input login runs and the dialog is left to the
     * request callbacks. Otherwise the matching field gets an error message and focus, and the
     * dialog is dismissed. The compared codes must match the strings validateInput returns.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override public void onClick(final View view) {
            hideKeyboard();
            switch (view.getId()) {
                case R.id.login_button:
                    String username = mLoginUsername.getText().toString();
                    String password = mLoginPassword.getText().toString();

                    String validateResult = validateInput(username, password);
                    if ("confirm_ok".equals(validateResult)) {
                        login(username, password);
                        // Breaking here skips the dismiss below, so the dialog shown in onStart
                        // stays up while the request runs.
                        break;
                    }
                    else if ("username_empty".equals(validateResult)) {
                        mLoginUsername.setError("手机号不能为空！");
                        mLoginUsername.requestFocus();
                    }
                    else if ("username_no_idea".equals(validateResult)) {
                        mLoginUsername.setError("请输入合法的手机号！");
                        mLoginUsername.requestFocus();
                    }
                    else if ("password_empty".equals(validateResult)) {
                        mLoginPassword.setError("密码不能为空！");
                        mLoginPassword.requestFocus();
                    }
                    // Reached only on a validation failure.
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    private TextWatcher inputWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Recomputes validity after every edit. A valid pair gives the active background and
        // attaches loginClickListener. An invalid pair restores the inactive background while any
        // listener attached earlier stays in place, and loginClickListener repeats the validation
        // before calling login.
        @Override public void afterTextChanged(Editable s) {
            String username = mLoginUsername.getText().toString();
            String password = mLoginPassword.getText().toString();

            String validateResult = validateInput(username, password);
            if ("confirm_ok".equals(validateResult)) {
                mLoginButton.setBackgroundResource(R.drawable.goods_select_ok);
                mLoginButton.setOnClickListener(loginClickListener);
            }
            else {
                mLoginButton.setBackgroundResource(R.drawable.register_bt_bg);
            }
        }
    };

    private String savedMobile = "" ;

    /**
     * Returns the first failing check in this order: empty username, username length other than
     * 11, empty password. If all pass it returns "confirm_ok". For example, a 10-character number
     * with password "x" gives "username_no_idea". An empty username with an empty password gives
     * "username_empty", because the later checks are skipped. Only the length is tested, so any 11
     * characters pass.
     */
    public String validateInput(String username, String password) {
        String result = "confirm_ok";
        if (StringUtils.StringIsEmpty(username)) {
            result = "username_empty";
        }
        else if (!(username.length() == 11)) {
            result = "username_no_idea";
        }
        else if (StringUtils.StringIsEmpty(password)) {
            result = "password_empty";
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both success routes end this screen with result 1, the same code a password login sets,
        // so the caller sees one success code from all three paths.
        if (requestCode == 500 && resultCode == 2) {
            setResult(1);
            finish();
        } else if (requestCode == 6 && resultCode == 5) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 登录的核心方法
     */
    private void login(String username, String password) {
        // Without a network only a toast appears. No request is sent and the dialog is never
        // shown.
        if (!NetWorkUtils.isNetworkAvalible(LoginActivity.this)) {
            UIHepler.showToast(LoginActivity.this, "当前没有网络,请检查网络设置");
        }
        else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("flag", 1);
            requestParams.put("mobile", username);
            // The password is sent only as the hash of the password with ApiUrls.PASSWORD_SALT
            // appended.
            requestParams.put("password", PasswordHasher.hash(password + ApiUrls.PASSWORD_SALT));
            requestParams.put("source", ApiUrls.SOURCE);
            // The params' string form is passed through ApiUrls.encodeParams before posting. The
            // callbacks below show and dismiss the progress dialog.
            RestClient.post(LoginActivity.this, ApiUrls.getLoginUrl(), ApiUrls.encodeParams(requestParams.toString()),
                    new BaseAsyncHttpResponseHandler() {
                        /**
                         * Fired when the request is started, override to handle in your own code
                         */
                        @Override public void onStart() {
                            super.onStart();
                            progressDialog.show();
                        }

                        @Override public void onSuccess(int paramInt, String resp) {
                            try {
                                JSONObject obj = new JSONObject(resp);
                                // Code "0000" means success. The data field holds a JSON string
                                // that is parsed a second time, and its cookie object supplies
                                // uuid, mobile, utype and uid. A missing key throws JSONException,
                                // which lands in the catch and shows a toast.
                                if (obj.getString("code").equals("0000")) {
                                    String data = obj.getString("data");
                                    JSONObject centerInfoObject = new JSONObject(data);
                                    JSONObject cookieinfo = centerInfoObject.getJSONObject("cookie");
                                    String uuid = cookieinfo.getString("uuid");
                                    String mobile = cookieinfo.getString("mobile");
                                    String userType = cookieinfo.getString("utype");
                                    String uid = cookieinfo.getString("uid");
                                    // Values are stored under the keys exactly as written, with
                                    // "loign" as the logged-in flag.
                                    PreferenceHelper.getInstance(LoginActivity.this)
                                            .putString("uid", uid);
                                    PreferenceHelper.getInstance(LoginActivity.this)
                                            .putBoolean("loign", true);
                                    PreferenceHelper.getInstance(LoginActivity.this)
                                            .putString("uuid", uuid);
                                    PreferenceHelper.getInstance(LoginActivity.this)
                                            .putString("mobile", mobile);
                                    PreferenceHelper.getInstance(context)
                                            .putString("utype", userType);
                                    // The home activity is looked up in AppManager's activity
                                    // registry. Its user panel is refreshed, and the user tab
                                    // deselected, only when userFragment exists.
                                    IndexActivity mainActivity = (IndexActivity) AppManager.getInstance().getActivity(
                                            IndexActivity.class);
                                    // 登录后刷新首页
                                    if (mainActivity.userFragment != null) {
                                        mainActivity.userFragment.refreshUserInfo();
                                        mainActivity.userTab.setSelected(false);
                                    }
                                    // 绑定推送别名
                                    bindPushAlias(uuid);
                                    setResult(1);
                                    finish();
                                } else {
                                    // Any other code shows the server's msg in a dialog and keeps
                                    // the screen open for another try.
                                    String errorMsg = obj.getString("msg");
                                    UIHepler.showDilalog(LoginActivity.this, errorMsg);
                                }
                            } catch (JSONException e) {
                                Logger.error(logTag, "JSONException e" + e);
                                UIHepler.showToast(LoginActivity.this, "请求服务器异常");
                            }
                            // Runs after success, an error code and a parse failure alike, so the
                            // dialog never outlives the reply.
                            progressDialog.dismiss();
                        }

                        @Override public void onFailure(int paramInt, Throwable paramThrowable,
                                String resp) {
                            // The toast text is built from the throwable, with "登录失败" as its
                            // fallback message.
                            UIHepler.showHttpToast(LoginActivity.this, paramThrowable, "登录失败");
                            progressDialog.dismiss();
                        }
                    });
        }

    }


    /**
     * 绑定别名
     *
     * @param alias
     */
    public void bindPushAlias(String alias) {
        // Sets the alias with null tags through JPush. It passes the application context, since
        // login finishes this activity right after the call. The callback does nothing with the
        // result code.
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

            }
        });
    }

}
