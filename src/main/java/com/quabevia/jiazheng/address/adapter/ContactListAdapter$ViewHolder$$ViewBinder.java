/*
 * Connects each view of a contact list row to the matching field of a
 * ContactListAdapter.ViewHolder, and clears those fields again. bind looks up each id in source
 * through the finder and casts the result to the field's type. unbind sets the same six fields to
 * null so the holder stops referring to the row's views.
 */
package com.quabevia.jiazheng.address.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ContactListAdapter$ViewHolder$$ViewBinder<T extends ContactListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup makes ButterKnife fail with this field description when the id is absent
    // from the row layout, so a layout without one of these six ids breaks binding at once rather
    // than later on a null field.
    view = finder.findRequiredView(source, R.id.zimu, "field 'mZimu'");
    target.mZimu = finder.castView(view, R.id.zimu, "field 'mZimu'");
    view = finder.findRequiredView(source, R.id.qcb, "field 'mQcb'");
    target.mQcb = finder.castView(view, R.id.qcb, "field 'mQcb'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.data, "field 'mData'");
    target.mData = finder.castView(view, R.id.data, "field 'mData'");
    view = finder.findRequiredView(source, R.id.member, "field 'mMember'");
    target.mMember = finder.castView(view, R.id.member, "field 'mMember'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mZimu = null;
    target.mQcb = null;
    target.mName = null;
    target.mNumber = null;
    target.mData = null;
    target.mMember = null;
  }
}
