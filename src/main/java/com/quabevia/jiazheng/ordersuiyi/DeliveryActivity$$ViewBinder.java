/*
 * Connects the delivery order screen to its layout. bind looks up fifteen views by resource id in
 * the given source, casts each to its field's declared type, and assigns it to the matching field
 * of the target activity. unbind sets the same fifteen fields back to null. Both methods work on
 * one target instance, so bind must run once the layout is in place and before any of these fields
 * is read.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The type parameter is the activity or a subclass, so the binder can write the activity's
 * package-visible fields directly.
 */
public class DeliveryActivity$$ViewBinder<T extends com.quabevia.jiazheng.ordersuiyi.DeliveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as required, so a layout lacking the id makes ButterKnife fail with the
    // quoted field description. castView then converts the view to the field's declared type, and
    // a type mismatch also fails with that description.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarks_content'");
    target.remarks_content = finder.castView(view, R.id.remarks_content, "field 'remarks_content'");
    view = finder.findRequiredView(source, R.id.address_choose, "field 'addressChoose'");
    target.addressChoose = finder.castView(view, R.id.address_choose, "field 'addressChoose'");
    view = finder.findRequiredView(source, R.id.address_choose_layout, "field 'addressChooseLayout'");
    target.addressChooseLayout = finder.castView(view, R.id.address_choose_layout, "field 'addressChooseLayout'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.delivery_time, "field 'deliveryTime'");
    target.deliveryTime = finder.castView(view, R.id.delivery_time, "field 'deliveryTime'");
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'delivery_money'");
    target.delivery_money = finder.castView(view, R.id.delivery_money, "field 'delivery_money'");
    view = finder.findRequiredView(source, R.id.seek_bar_tv, "field 'seek_bar_tv'");
    target.seek_bar_tv = finder.castView(view, R.id.seek_bar_tv, "field 'seek_bar_tv'");
    view = finder.findRequiredView(source, R.id.seek_bar_value, "field 'seek_bar_value'");
    target.seek_bar_value = finder.castView(view, R.id.seek_bar_value, "field 'seek_bar_value'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'next_btn'");
    target.next_btn = finder.castView(view, R.id.next_btn, "field 'next_btn'");
    // The layout id seek_bar feeds the field ma_seekBar. The names differ, so renaming either side
    // means updating this pair.
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'ma_seekBar'");
    target.ma_seekBar = finder.castView(view, R.id.seek_bar, "field 'ma_seekBar'");
    view = finder.findRequiredView(source, R.id.fram_layout, "field 'fram_layout'");
    target.fram_layout = finder.castView(view, R.id.fram_layout, "field 'fram_layout'");
    view = finder.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
    target.deliveryTimeLayout = finder.castView(view, R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'");
    target.add_remarks = finder.castView(view, R.id.add_remarks, "field 'add_remarks'");
  }

  /**
   * Clears exactly the fields that bind assigned, dropping every view reference the target holds
   * through them.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.remarks_content = null;
    target.addressChoose = null;
    target.addressChooseLayout = null;
    target.address = null;
    target.addressLayout = null;
    target.deliveryTime = null;
    target.delivery_money = null;
    target.seek_bar_tv = null;
    target.seek_bar_value = null;
    target.next_btn = null;
    target.ma_seekBar = null;
    target.fram_layout = null;
    target.deliveryTimeLayout = null;
    target.add_remarks = null;
  }
}
