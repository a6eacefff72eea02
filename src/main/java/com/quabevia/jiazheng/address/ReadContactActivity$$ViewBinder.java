/*
 * Binds the five view fields of ReadContactActivity from the given source by resource id, and
 * clears them again on unbind. Every lookup is required, so a layout that lacks any of these ids
 * fails inside bind instead of leaving a field null.
 */
package com.quabevia.jiazheng.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.QuickAlphabeticBar;

public class ReadContactActivity$$ViewBinder<T extends ReadContactActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to the field's declared type. The
   * quoted text only names the field in the error raised for a missing or wrongly typed view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
    target.mContactList = finder.castView(view, R.id.contact_list, "field 'mContactList'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.fast_scroller, "field 'mFastScroller'");
    target.mFastScroller = finder.castView(view, R.id.fast_scroller, "field 'mFastScroller'");
    view = finder.findRequiredView(source, R.id.search_phone_number, "field 'mSearchPhoneNumber'");
    target.mSearchPhoneNumber = finder.castView(view, R.id.search_phone_number, "field 'mSearchPhoneNumber'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds the views, and any later
   * use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.mContactList = null;
    target.mTopBar = null;
    target.mFastScroller = null;
    target.mSearchPhoneNumber = null;
  }
}
