/*
 * Connects each view field of an OtherActivity to the widget with the matching layout id, and
 * later clears those references. bind looks up each id in source through the Finder and casts it
 * to the field's type. The quoted field description is used in the error when a view is absent or
 * has the wrong type. unbind sets the same sixteen fields back to null, so the activity stops
 * holding its views after teardown.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quabevia.jiazheng.R;

/**
 * Typed on OtherActivity so it can assign that class's package-visible view fields directly.
 */
public class OtherActivity$$ViewBinder<T extends com.quabevia.jiazheng.ordersuiyi.OtherActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which throws rather than returning null. A layout
   * missing any of these ids fails here, not later inside the activity's listeners.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each cast result is stored in the target before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'");
    target.remarksContent = finder.castView(view, R.id.remarks_content, "field 'remarksContent'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
    target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.seek_bar_tv, "field 'seek_bar_tv'");
    target.seek_bar_tv = finder.castView(view, R.id.seek_bar_tv, "field 'seek_bar_tv'");
    // The field name differs from the id here: ma_seekBar is bound to R.id.seek_bar, so renaming
    // the layout id means changing this string and id together.
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'ma_seekBar'");
    target.ma_seekBar = finder.castView(view, R.id.seek_bar, "field 'ma_seekBar'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'delivery_money'");
    target.delivery_money = finder.castView(view, R.id.delivery_money, "field 'delivery_money'");
    view = finder.findRequiredView(source, R.id.seek_bar_value, "field 'seek_bar_value'");
    target.seek_bar_value = finder.castView(view, R.id.seek_bar_value, "field 'seek_bar_value'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'");
    target.add_remarks = finder.castView(view, R.id.add_remarks, "field 'add_remarks'");
    view = finder.findRequiredView(source, R.id.fram_layout, "field 'fram_layout'");
    target.fram_layout = finder.castView(view, R.id.fram_layout, "field 'fram_layout'");
  }

  /**
   * Must clear exactly the fields bind sets; a field added to one method but not the other either
   * stays null or keeps a stale view.
   */
  @Override
  public void unbind(T target) {
    target.backTextview = null;
    target.remarksContent = null;
    target.address = null;
    target.addressLayout = null;
    target.dateTime = null;
    target.dateTimeLayout = null;
    target.coupon = null;
    target.couponLayout = null;
    target.money = null;
    target.seek_bar_tv = null;
    target.ma_seekBar = null;
    target.nextBtn = null;
    target.delivery_money = null;
    target.seek_bar_value = null;
    target.add_remarks = null;
    target.fram_layout = null;
  }
}
