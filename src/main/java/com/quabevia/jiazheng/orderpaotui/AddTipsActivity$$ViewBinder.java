/*
 * Connects the tip screen's layout to its activity: bind looks up five views by resource ID and
 * stores each one, cast to its field's type, in the target's fields, and unbind clears those same
 * fields.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AddTipsActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderpaotui.AddTipsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up as required, so a layout that lacks one of these IDs makes the lookup
   * fail, and the quoted field name is used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seek_bar_value, "field 'seekBarValue'");
    target.seekBarValue = finder.castView(view, R.id.seek_bar_value, "field 'seekBarValue'");
    view = finder.findRequiredView(source, R.id.fram_layout, "field 'framLayout'");
    target.framLayout = finder.castView(view, R.id.fram_layout, "field 'framLayout'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.close_layout, "field 'close_layout'");
    target.close_layout = finder.castView(view, R.id.close_layout, "field 'close_layout'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once it no longer needs them.
   */
  @Override public void unbind(T target) {
    target.seekBarValue = null;
    target.framLayout = null;
    target.seekBar = null;
    target.commit = null;
    target.close_layout = null;
  }
}
