/*
 * Runs the account flows reached from the Me tab against BackendServer: SMS login that creates a
 * user with a referrer, password login, registration, password reset, logout, and the refusals for
 * bad input, a wrong code and no network. Codes are read back from BackendServer.lastCode, and
 * requests are checked with lastParams, both of which are null when no such call was made. Each
 * successful flow waits for its screen to finish and then checks through assertLoggedIn that
 * preferences, the JPush alias and the Me tab all name the user. Login state is read through
 * PreferenceHelper under the key spelt loign.
 */
package com.quabevia.jiazheng.login;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import app.util.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.person.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, from the Me tab: log in by code or password, register, reset, log out. */
public class AccountTest extends AppTestBase {

    /**
     * A new mobile gets a referrer box once the code is asked; the user choice is sent as
     * recommendType 0 with DEMO as recommender.
     */
    @Test
    public void smsLoginCreatesTheUserWithReferrerAndMeShowsIt() {
        IndexActivity index = openHome("北京市");
        final LoginSmsActivity sms = openSmsLogin(index);
        final String mobile = "13900139000";
        type(sms, R.id.register_num, mobile);
        sms.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        // The code on the server and the visible box are both awaited before the referrer and code
        // are typed.
        waitUntil("the code and the referrer box", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.lastCode(mobile) != null
                        && sms.findViewById(R.id.recomment_layout).getVisibility() == View.VISIBLE;
            }
        });
        // Clicking employee and then user checks the hint change and leaves the user type selected
        // for the request.
        sms.findViewById(R.id.radio_employee).performClick();
        assertEquals("请输入推荐工号", ((EditText) sms.findViewById(R.id.recomment_edittext)).getHint().toString());
        sms.findViewById(R.id.radio_user).performClick();
        type(sms, R.id.recomment_edittext, DEMO);
        type(sms, R.id.register_verfiy_code_edit_text, BackendServer.lastCode(mobile));
        sms.findViewById(R.id.register_password_button).performClick();
        waitForFinish(sms);

        assertTrue(BackendServer.userExists(mobile));
        assertEquals("0", BackendServer.lastParams("/login").get("recommendType"));
        assertEquals(DEMO, BackendServer.lastParams("/login").get("recommender"));
        assertLoggedIn(index, mobile);
    }

    @Test
    public void passwordLoginStoresStateBindsAliasAndMeShowsUser() {
        IndexActivity index = openHome("北京市");
        LoginSmsActivity sms = openSmsLogin(index);
        sms.findViewById(R.id.tv_login_by_password).performClick();
        LoginActivity login = startNext(LoginActivity.class);
        type(login, R.id.login_username, DEMO);
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_button).performClick();
        waitForFinish(login);

        // the SMS screen under it closes too, back to Me
        shadowOf(sms).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        assertTrue(sms.isFinishing());
        // uid and utype are checked beyond assertLoggedIn; this login stores utype 2.
        assertEquals(BackendServer.uid(DEMO), prefs().getString("uid", ""));
        assertEquals("2", prefs().getString("utype", ""));
        assertLoggedIn(index, DEMO);
    }

    @Test
    public void registerWithCodeThenLogInWithNewPassword() {
        IndexActivity index = openHome("北京市");
        LoginActivity login = openPasswordLogin(index);
        login.findViewById(R.id.login_register_text_view).performClick();
        RegisterActivity register = startNext(RegisterActivity.class);
        final String mobile = "13900139001";
        type(register, R.id.register_num, mobile);
        register.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        waitForCode(mobile);
        type(register, R.id.register_verfiy_code_edit_text, BackendServer.lastCode(mobile));
        type(register, R.id.register_password_edit_text, "abc123");
        register.findViewById(R.id.register_password_button).performClick();
        waitForFinish(register);
        // The login screen stays open under registration, so the new password is typed there.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_username, mobile);
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_button).performClick();
        waitForFinish(login);
        assertLoggedIn(index, mobile);
    }

    /**
     * After a reset the old password is refused with a dialog and leaves no login state, and the
     * new one logs in.
     */
    @Test
    public void resetPasswordThenOldOneIsRefusedWithStandInMessageAndNewOneWorks() {
        IndexActivity index = openHome("北京市");
        LoginActivity login = openPasswordLogin(index);
        login.findViewById(R.id.login_forget_text_view).performClick();
        ForgetPasswordActivity forget = startNext(ForgetPasswordActivity.class);
        assertEquals("找回密码", text(forget, R.id.top_title_tv));
        type(forget, R.id.register_num, DEMO);
        forget.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        waitForCode(DEMO);
        type(forget, R.id.register_verfiy_code_edit_text, BackendServer.lastCode(DEMO));
        type(forget, R.id.register_password_first_edit_text, "654321");
        forget.findViewById(R.id.register_password_button).performClick();
        waitForFinish(forget);
        // The reset also closes the login screen; a new LoginActivity is started and taken next.
        assertTrue(login.isFinishing());

        final LoginActivity again = startNext(LoginActivity.class);
        type(again, R.id.login_username, DEMO);
        type(again, R.id.login_password, "123456");
        again.findViewById(R.id.login_button).performClick();
        waitForDialog("手机号或密码错误");
        assertFalse(again.isFinishing());
        // Read with default false, so a missing key also counts as not logged in.
        assertFalse(prefs().getBoolean("loign", false));

        type(again, R.id.login_password, "654321");
        again.findViewById(R.id.login_button).performClick();
        waitForFinish(again);
        assertLoggedIn(index, DEMO);
    }

    @Test
    public void logoutClearsStateAliasAndChatAndMeShowsLoggedOut() {
        logIn(DEMO);
        // Sets the alias and logs the chat in directly so logout can be shown to undo both; the
        // callbacks are empty because only isLoggedIn is checked.
        JPushInterface.setAliasAndTags(app(), BackendServer.uuid(DEMO), null);
        EMChatManager.getInstance().login("jz" + DEMO, "x", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        final IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        assertTrue(EMChat.getInstance().isLoggedIn());
        index.findViewById(R.id.login_layout).performClick();
        SettingActivity setting = startNext(SettingActivity.class);
        setting.findViewById(R.id.login_out_tv).performClick();
        // Logout needs confirming in a dialog.
        clickInDialog("确定");

        assertTrue(setting.isFinishing());
        assertFalse(prefs().getBoolean("loign", false));
        // Read with a null default, so any stored uuid, even an empty one, fails the check.
        assertNull(prefs().getString("uuid", null));
        assertEquals("", JPushInterface.getAlias());
        assertFalse(EMChat.getInstance().isLoggedIn());
        assertEquals("未登录", text(index, R.id.user_phone));
    }

    /**
     * Local checks put an error on the mobile field and make no /verifyCode call: first empty,
     * then 7 digits against the 11 required.
     */
    @Test
    public void smsLoginRefusesEmptyOrShortMobileAndWrongCode() {
        IndexActivity index = openHome("北京市");
        final LoginSmsActivity sms = openSmsLogin(index);
        View ask = sms.findViewById(R.id.register_request_verfiy_code_textview);
        EditText mobile = (EditText) sms.findViewById(R.id.register_num);
        ask.performClick();
        // String.valueOf turns a null error into "null" so the comparison fails cleanly instead of
        // throwing.
        assertEquals("电话不能为空！", String.valueOf(mobile.getError()));
        type(sms, R.id.register_num, "1380013");
        ask.performClick();
        assertEquals("请输入11位电话号码！", String.valueOf(mobile.getError()));
        settle(300);
        // lastParams is null when that path was never called.
        assertNull(BackendServer.lastParams("/verifyCode"));

        // a voice code for a registered user: no referrer box
        type(sms, R.id.register_num, DEMO);
        sms.findViewById(R.id.no_have_code).performClick();
        // The voice code is sent after confirming in a dialog, and the request carries flag 2.
        clickInDialog("发送");
        waitUntil("the voice code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "语音验证码已发送，请注意接听来电".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("2", BackendServer.lastParams("/verifyCode").get("flag"));
        // The wrong code is whichever of two fixed codes differs from the real one, so it can
        // never match by chance.
        String wrong = BackendServer.lastCode(DEMO).equals("111111") ? "222222" : "111111";
        type(sms, R.id.register_verfiy_code_edit_text, wrong);
        sms.findViewById(R.id.register_password_button).performClick();
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(sms.isFinishing());
        assertFalse(prefs().getBoolean("loign", false));
        // DEMO is registered, so the referrer box stays hidden.
        assertEquals(View.GONE, sms.findViewById(R.id.recomment_layout).getVisibility());
    }

    @Test
    public void withoutNetworkNoCodeIsAskedAndNoLoginIsTried() {
        IndexActivity index = openHome("北京市");
        LoginSmsActivity sms = openSmsLogin(index);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity service report no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        type(sms, R.id.register_num, DEMO);
        sms.findViewById(R.id.register_request_verfiy_code_textview).performClick();
        // Asserted at once, as the refusal comes before any request.
        assertEquals("无网络,请检查网络连接", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.register_verfiy_code_edit_text, "123456");
        sms.findViewById(R.id.register_password_button).performClick();
        assertEquals("无网络,请检查网络连接", ShadowToast.getTextOfLatestToast());

        sms.findViewById(R.id.tv_login_by_password).performClick();
        LoginActivity login = startNext(LoginActivity.class);
        type(login, R.id.login_username, DEMO);
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_button).performClick();
        // The password screen uses its own wording for the same case.
        assertEquals("当前没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        settle(300);
        // Both stay null, so no code was asked and no login was tried.
        assertNull(BackendServer.lastCode(DEMO));
        assertNull(BackendServer.lastParams("/login"));
    }

    // ---- steps ----

    private static LoginSmsActivity openSmsLogin(IndexActivity index) {
        // Also asserts that Me starts logged out, so every test using these helpers begins from
        // that state.
        index.findViewById(R.id.tab_person).performClick();
        assertEquals("未登录", text(index, R.id.user_phone));
        index.findViewById(R.id.login_layout).performClick();
        return startNext(LoginSmsActivity.class);
    }

    private static LoginActivity openPasswordLogin(IndexActivity index) {
        // Goes through the SMS screen, which stays open under the password screen.
        openSmsLogin(index).findViewById(R.id.tv_login_by_password).performClick();
        return startNext(LoginActivity.class);
    }

    /** Stored state, push alias and the Me tab all name the user. */
    private static void assertLoggedIn(final IndexActivity index, String mobile) {
        assertTrue(prefs().getBoolean("loign", false));
        assertEquals(mobile, prefs().getString("mobile", ""));
        assertEquals(BackendServer.uuid(mobile), prefs().getString("uuid", ""));
        // The push alias is the user's uuid, not the mobile.
        assertEquals(BackendServer.uuid(mobile), JPushInterface.getAlias());
        assertEquals(mobile, text(index, R.id.user_phone));
    }

    private static void waitForCode(final String mobile) {
        waitUntil("the code for " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.lastCode(mobile) != null;
            }
        });
    }

    private static void waitForFinish(final Activity activity) {
        // The description names the class, e.g. LoginActivity to finish.
        waitUntil(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static PreferenceHelper prefs() {
        // Fetched for the app context on every call rather than held in a field.
        return PreferenceHelper.getInstance(app());
    }
}
