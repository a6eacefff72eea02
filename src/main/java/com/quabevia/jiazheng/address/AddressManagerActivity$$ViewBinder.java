/*
 * Connects the thirteen view fields of AddressManagerActivity to views in its layout and releases
 * them again. bind looks up each view by resource id in the given source through the ButterKnife
 * finder and casts it to that field's type. unbind sets the same thirteen fields back to null, so
 * both methods must name the same set of fields.
 */
package com.quabevia.jiazheng.address;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AddressManagerActivity$$ViewBinder<T extends com.quabevia.jiazheng.address.AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView throws an exception naming the quoted field when
   * the id is absent from source, and castView throws when the view's class does not match the
   * field's declared type. A layout missing any of these ids therefore stops binding at that
   * field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_address, "field 'mAddAddress'");
    target.mAddAddress = finder.castView(view, R.id.add_address, "field 'mAddAddress'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'mUserAddress'");
    target.mUserAddress = finder.castView(view, R.id.user_address, "field 'mUserAddress'");
    view = finder.findRequiredView(source, R.id.read_concats, "field 'mReadConcats'");
    target.mReadConcats = finder.castView(view, R.id.read_concats, "field 'mReadConcats'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.sex_male, "field 'mSexMale'");
    target.mSexMale = finder.castView(view, R.id.sex_male, "field 'mSexMale'");
    view = finder.findRequiredView(source, R.id.sex_female, "field 'mSexFemale'");
    target.mSexFemale = finder.castView(view, R.id.sex_female, "field 'mSexFemale'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'mUserPhoneNumber'");
    target.mUserPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'mUserPhoneNumber'");
    view = finder.findRequiredView(source, R.id.user_house_number, "field 'mUserHouseNumber'");
    target.mUserHouseNumber = finder.castView(view, R.id.user_house_number, "field 'mUserHouseNumber'");
    view = finder.findRequiredView(source, R.id.save_bt, "field 'mSaveBt'");
    target.mSaveBt = finder.castView(view, R.id.save_bt, "field 'mSaveBt'");
    view = finder.findRequiredView(source, R.id.delete_address_tv, "field 'mDeleteAddressTv'");
    target.mDeleteAddressTv = finder.castView(view, R.id.delete_address_tv, "field 'mDeleteAddressTv'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitle'");
    target.mTopTitle = finder.castView(view, R.id.top_title, "field 'mTopTitle'");
    // The quoted description only feeds error messages, so it names the target field exactly as
    // spelled, here back_textview without the m prefix.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.edit_address_line, "field 'mEditAddressLine'");
    target.mEditAddressLine = finder.castView(view, R.id.edit_address_line, "field 'mEditAddressLine'");
  }

  /**
   * Nulling the fields lets the views be released along with the activity's layout. After this
   * call, any listener or network callback that touches one of these fields gets a null reference.
   */
  @Override public void unbind(T target) {
    target.mAddAddress = null;
    target.mUserAddress = null;
    target.mReadConcats = null;
    target.mUserName = null;
    target.mSexMale = null;
    target.mSexFemale = null;
    target.mUserPhoneNumber = null;
    target.mUserHouseNumber = null;
    target.mSaveBt = null;
    target.mDeleteAddressTv = null;
    target.mTopTitle = null;
    target.back_textview = null;
    target.mEditAddressLine = null;
  }
}
