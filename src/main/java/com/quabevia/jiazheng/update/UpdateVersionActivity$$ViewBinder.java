/*
 * Binds the activity's two buttons and message text to their views by id, reporting the quoted
 * field name when a required view is missing, and clears the same three fields on unbind.
 */
package com.quabevia.jiazheng.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class UpdateVersionActivity$$ViewBinder<T extends UpdateVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_neg, "field 'btnNeg'");
    target.btnNeg = finder.castView(view, R.id.btn_neg, "field 'btnNeg'");
    view = finder.findRequiredView(source, R.id.btn_pos, "field 'btnPos'");
    target.btnPos = finder.castView(view, R.id.btn_pos, "field 'btnPos'");
    view = finder.findRequiredView(source, R.id.txt_msg_name, "field 'txtMsgName'");
    target.txtMsgName = finder.castView(view, R.id.txt_msg_name, "field 'txtMsgName'");
  }

  /**
   * Releases the three view references that bind set, so the activity no longer holds its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnNeg = null;
    target.btnPos = null;
    target.txtMsgName = null;
  }
}
