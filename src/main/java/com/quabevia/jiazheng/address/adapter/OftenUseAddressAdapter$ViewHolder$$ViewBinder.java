/*
 * Connects the views of a saved-address row to the fields of an OftenUseAddressAdapter.ViewHolder:
 * name, phone, address, the title shown after the name, and the delete and modify buttons. bind
 * finds each id as a required view in source and casts it to the field's type. unbind sets all six
 * fields back to null.
 */
package com.quabevia.jiazheng.address.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OftenUseAddressAdapter$ViewHolder$$ViewBinder<T extends OftenUseAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its field description if item_often_use_address_list lacks the id. So
    // any change to that layout's ids must keep these six.
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'mUserPhoneNumber'");
    target.mUserPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'mUserPhoneNumber'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'mUserAddress'");
    target.mUserAddress = finder.castView(view, R.id.user_address, "field 'mUserAddress'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, R.id.address_delete, "field 'address_delete'");
    target.address_delete = finder.castView(view, R.id.address_delete, "field 'address_delete'");
    view = finder.findRequiredView(source, R.id.address_modify, "field 'address_modify'");
    target.address_modify = finder.castView(view, R.id.address_modify, "field 'address_modify'");
  }

  /**
   * Releases the same fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mUserName = null;
    target.mUserPhoneNumber = null;
    target.mUserAddress = null;
    target.mUserSex = null;
    target.address_delete = null;
    target.address_modify = null;
  }
}
