/*
 * Copies the eight views of RegisterActivity's layout into its annotated fields, and clears them
 * again later. bind looks up each view by resource id through the Finder on the given source and
 * casts it to the field's declared type. Because findRequiredView is the required variant, a
 * layout that lacks any of these ids fails inside bind rather than leaving a null field. unbind
 * sets each of the same fields back to null, so the target stops holding on to the views.
 */
package com.quabevia.jiazheng.login;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class RegisterActivity$$ViewBinder<T extends com.quabevia.jiazheng.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text passed with each lookup names the target field; it only serves to describe
    // the view in the error raised when an id is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.register_num, "field 'mRegisterNum'");
    target.mRegisterNum = finder.castView(view, R.id.register_num, "field 'mRegisterNum'");
    view = finder.findRequiredView(source, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    target.mRegisterVerfiyCodeEditText = finder.castView(view, R.id.register_verfiy_code_edit_text, "field 'mRegisterVerfiyCodeEditText'");
    view = finder.findRequiredView(source, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    target.mRegisterRequestVerfiyCodeTextview = finder.castView(view, R.id.register_request_verfiy_code_textview, "field 'mRegisterRequestVerfiyCodeTextview'");
    view = finder.findRequiredView(source, R.id.register_password_edit_text, "field 'mRegisterPasswordEditText'");
    target.mRegisterPasswordEditText = finder.castView(view, R.id.register_password_edit_text, "field 'mRegisterPasswordEditText'");
    view = finder.findRequiredView(source, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    target.mRegisterPasswordButton = finder.castView(view, R.id.register_password_button, "field 'mRegisterPasswordButton'");
    view = finder.findRequiredView(source, R.id.register_username_edit_text, "field 'mRegisterUsernameEditText'");
    target.mRegisterUsernameEditText = finder.castView(view, R.id.register_username_edit_text, "field 'mRegisterUsernameEditText'");
    view = finder.findRequiredView(source, R.id.voice_vertify_code_line, "field 'mVoiceVertifyLine'");
    target.mVoiceVertifyLine = finder.castView(view, R.id.voice_vertify_code_line, "field 'mVoiceVertifyLine'");
  }

  /**
   * Resets exactly the fields assigned in bind, so a binding added to one method has to be added
   * to the other as well.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.mRegisterNum = null;
    target.mRegisterVerfiyCodeEditText = null;
    target.mRegisterRequestVerfiyCodeTextview = null;
    target.mRegisterPasswordEditText = null;
    target.mRegisterPasswordButton = null;
    target.mRegisterUsernameEditText = null;
    target.mVoiceVertifyLine = null;
  }
}
