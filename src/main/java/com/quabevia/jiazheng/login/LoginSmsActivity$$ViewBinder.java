/*
 * Binds the login screen's views for ButterKnife. bind looks up each of eleven view ids in the
 * source and assigns the cast view to the matching field of the LoginSmsActivity target. unbind
 * clears the same fields afterwards. The field names listed here must stay in step with the @Bind
 * fields declared in the activity, because both methods assign those fields directly.
 */
package com.quabevia.jiazheng.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LoginSmsActivity$$ViewBinder<T extends LoginSmsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an absent id fails right there and the quoted
   * description names the field. castView then converts the found view to the field's declared
   * type, such as EditText, RadioGroup or LinearLayout. The lookups run one after another, so the
   * first absent view stops the remaining assignments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.register_num, "field 'mRegisterNum'");
    target.mRegisterNum = finder.castView(view, R.id.register_num, "field 'mRegisterNum'");
    view = finder.findRequiredView(source, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    target.mRegisterVerfiyCodeEditText = finder.castView(view, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    view = finder.findRequiredView(source, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    target.mRegisterRequestVerfiyCodeTextview = finder.castView(view, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    view = finder.findRequiredView(source, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    target.mRegisterPasswordButton = finder.castView(view, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    view = finder.findRequiredView(source, R.id.tv_login_by_password, "field 'mTvLoginByPassword'");
    target.mTvLoginByPassword = finder.castView(view, R.id.tv_login_by_password, "field 'mTvLoginByPassword'");
    view = finder.findRequiredView(source, R.id.no_have_code, "field 'no_have_code'");
    target.no_have_code = finder.castView(view, R.id.no_have_code, "field 'no_have_code'");
    view = finder.findRequiredView(source, R.id.recomment_radiogroup, "field 'recommentRadiogroup'");
    target.recommentRadiogroup = finder.castView(view, R.id.recomment_radiogroup, "field 'recommentRadiogroup'");
    view = finder.findRequiredView(source, R.id.recomment_edittext, "field 'recommentEdittext'");
    target.recommentEdittext = finder.castView(view, R.id.recomment_edittext, "field 'recommentEdittext'");
    view = finder.findRequiredView(source, R.id.recomment_edittext_layout, "field 'recomment_edittext_layout'");
    target.recomment_edittext_layout = finder.castView(view, R.id.recomment_edittext_layout, "field 'recomment_edittext_layout'");
    view = finder.findRequiredView(source, R.id.recomment_layout, "field 'recomment_layout'");
    target.recomment_layout = finder.castView(view, R.id.recomment_layout, "field 'recomment_layout'");
  }

  /**
   * Sets every field that bind filled back to null, all eleven of them. Any field added to bind
   * needs a matching line here, or the target keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.mRegisterNum = null;
    target.mRegisterVerfiyCodeEditText = null;
    target.mRegisterRequestVerfiyCodeTextview = null;
    target.mRegisterPasswordButton = null;
    target.mTvLoginByPassword = null;
    target.no_have_code = null;
    target.recommentRadiogroup = null;
    target.recommentEdittext = null;
    target.recomment_edittext_layout = null;
    target.recomment_layout = null;
  }
}
