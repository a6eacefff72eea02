/*
 * Fills the view fields of a ForgetPasswordActivity from its layout and clears them again, acting
 * as the ButterKnife binder for that activity. bind resolves each id under the given source
 * through the Finder, casts the found view to the field's declared type and assigns it. unbind
 * sets the same eight fields back to null.
 */
package com.quabevia.jiazheng.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The type parameter lets the same binder serve any subclass of the activity, since only the
 * fields declared on ForgetPasswordActivity are touched.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted field name is the text used in that failure. castView then converts the view to the
    // field's declared type, such as EditText or LinearLayout.
    view = finder.findRequiredView(source, R.id.register_num, "field 'mRegisterNum'");
    target.mRegisterNum = finder.castView(view, R.id.register_num, "field 'mRegisterNum'");
    view = finder.findRequiredView(source, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    target.mRegisterVerfiyCodeEditText = finder.castView(view, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    view = finder.findRequiredView(source, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    target.mRegisterRequestVerfiyCodeTextview = finder.castView(view, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    view = finder.findRequiredView(source, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    target.mRegisterPasswordButton = finder.castView(view, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    view = finder.findRequiredView(source, R.id.register_password_first_edit_text, "field 'mRegisterPasswordFirstEditText'");
    target.mRegisterPasswordFirstEditText = finder.castView(view, R.id.register_password_first_edit_text, "field 'mRegisterPasswordFirstEditText'");
    view = finder.findRequiredView(source, R.id.top_title_tv, "field 'mTopTitle'");
    target.mTopTitle = finder.castView(view, R.id.top_title_tv, "field 'mTopTitle'");
    view = finder.findRequiredView(source, R.id.voice_vertify_code_line, "field 'mVoiceVertifyLine'");
    target.mVoiceVertifyLine = finder.castView(view, R.id.voice_vertify_code_line, "field 'mVoiceVertifyLine'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
  }

  /**
   * Releases the eight view references so the target no longer holds views after unbinding; bind
   * must run again before any of these fields is used.
   */
  @Override public void unbind(T target) {
    target.mRegisterNum = null;
    target.mRegisterVerfiyCodeEditText = null;
    target.mRegisterRequestVerfiyCodeTextview = null;
    target.mRegisterPasswordButton = null;
    target.mRegisterPasswordFirstEditText = null;
    target.mTopTitle = null;
    target.mVoiceVertifyLine = null;
    target.backTextview = null;
  }
}
