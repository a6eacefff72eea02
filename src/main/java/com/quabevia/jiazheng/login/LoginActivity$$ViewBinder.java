/*
 * Fills the login screen's eight view fields from a view hierarchy and clears them again. bind
 * looks up each view by its resource id and casts it to the field's declared type. The quoted
 * description names the field in ButterKnife's error when a required view is absent. unbind sets
 * the same fields to null so the target stops holding the views. bind must run before the activity
 * reads these fields, and unbind only after their last use.
 */
package com.quabevia.jiazheng.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how to search source, which may be the activity itself or a view. The
   * single local view is reused for each lookup-then-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'mLoginUsername'");
    target.mLoginUsername = finder.castView(view, R.id.login_username, "field 'mLoginUsername'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
    target.mLoginPassword = finder.castView(view, R.id.login_password, "field 'mLoginPassword'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
    target.mLoginButton = finder.castView(view, R.id.login_button, "field 'mLoginButton'");
    view = finder.findRequiredView(source, R.id.login_forget_text_view, "field 'mLoginForgetTextView'");
    target.mLoginForgetTextView = finder.castView(view, R.id.login_forget_text_view, "field 'mLoginForgetTextView'");
    view = finder.findRequiredView(source, R.id.login_register_text_view, "field 'mLoginRegisterTextView'");
    target.mLoginRegisterTextView = finder.castView(view, R.id.login_register_text_view, "field 'mLoginRegisterTextView'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.login_sms_code_text_view, "field 'loginSmsCodeTextView'");
    target.loginSmsCodeTextView = finder.castView(view, R.id.login_sms_code_text_view, "field 'loginSmsCodeTextView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Nulls exactly the fields bind assigns, so the two lists must change together whenever a
   * binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.mLoginUsername = null;
    target.mLoginPassword = null;
    target.mLoginButton = null;
    target.mLoginForgetTextView = null;
    target.mLoginRegisterTextView = null;
    target.back_textview = null;
    target.loginSmsCodeTextView = null;
    target.title = null;
  }
}
