/*
 * Connects the reservation screen's view fields to its layout and releases them again. bind looks
 * up each view by resource id in the given source and assigns it, cast to the field's type, to the
 * matching field of the target activity. unbind sets the same fields back to null, so the activity
 * no longer holds its views. The two methods must cover the same fields, so a view added to one
 * must also be added to the other.
 */
package com.quabevia.jiazheng.orderxiyi;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class WashReserverActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderxiyi.WashReserverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup. Each required lookup fails with the quoted field
    // description when the id is absent from the source, so a layout that lacks any of these ids
    // stops binding instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.see_prices, "field 'seePrices'");
    target.seePrices = finder.castView(view, R.id.see_prices, "field 'seePrices'");
    view = finder.findRequiredView(source, R.id.wash_name, "field 'washName'");
    target.washName = finder.castView(view, R.id.wash_name, "field 'washName'");
    view = finder.findRequiredView(source, R.id.wash_mobile, "field 'washMobile'");
    target.washMobile = finder.castView(view, R.id.wash_mobile, "field 'washMobile'");
    view = finder.findRequiredView(source, R.id.wash_address, "field 'washAddress'");
    target.washAddress = finder.castView(view, R.id.wash_address, "field 'washAddress'");
    view = finder.findRequiredView(source, R.id.wash_date_time, "field 'washDateTime'");
    target.washDateTime = finder.castView(view, R.id.wash_date_time, "field 'washDateTime'");
    view = finder.findRequiredView(source, R.id.wash_remarks, "field 'washRemarks'");
    target.washRemarks = finder.castView(view, R.id.wash_remarks, "field 'washRemarks'");
    view = finder.findRequiredView(source, R.id.wash_des, "field 'washDes'");
    target.washDes = finder.castView(view, R.id.wash_des, "field 'washDes'");
    view = finder.findRequiredView(source, R.id.wash_address_layout, "field 'washAddressLayout'");
    target.washAddressLayout = finder.castView(view, R.id.wash_address_layout, "field 'washAddressLayout'");
    view = finder.findRequiredView(source, R.id.wash_address_info_layout, "field 'washAddressInfoLayout'");
    target.washAddressInfoLayout = finder.castView(view, R.id.wash_address_info_layout, "field 'washAddressInfoLayout'");
    view = finder.findRequiredView(source, R.id.wash_address_hint, "field 'washAddressHint'");
    target.washAddressHint = finder.castView(view, R.id.wash_address_hint, "field 'washAddressHint'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
  }

  /**
   * Clears all fourteen fields set by bind, in the same order, so that after unbinding any access
   * to them sees null.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.seePrices = null;
    target.washName = null;
    target.washMobile = null;
    target.washAddress = null;
    target.washDateTime = null;
    target.washRemarks = null;
    target.washDes = null;
    target.washAddressLayout = null;
    target.washAddressInfoLayout = null;
    target.washAddressHint = null;
    target.nextBtn = null;
  }
}
