/*
 * Binds the delivery screen's 17 widget fields to views in its layout and releases them again.
 * bind runs one lookup per field and writes the result straight into the target's package-visible
 * field. unbind nulls the same 17 fields so the target stops holding the views. Every field set in
 * bind is cleared in unbind, so a field added to one method must also be added to the other.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class DeliveryActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderpaotui.DeliveryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id in source, then castView
   * casts it to the field's declared widget type. ButterKnife throws an exception carrying the
   * quoted "field '...'" text when the id is missing or the view has a different type. A layout
   * change that drops or retypes any of these ids therefore fails here, as soon as the screen
   * binds. The lookup order has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch variable that holds each looked-up view only until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = (TextView) finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarks_content'");
    target.remarks_content = (EditText) finder.castView(view, R.id.remarks_content, "field 'remarks_content'");
    view = finder.findRequiredView(source, R.id.address_choose, "field 'addressChoose'");
    target.addressChoose = (TextView) finder.castView(view, R.id.address_choose, "field 'addressChoose'");
    view = finder.findRequiredView(source, R.id.address_choose_layout, "field 'addressChooseLayout'");
    target.addressChooseLayout = (RelativeLayout) finder.castView(view, R.id.address_choose_layout, "field 'addressChooseLayout'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.delivery_time, "field 'deliveryTime'");
    target.deliveryTime = (TextView) finder.castView(view, R.id.delivery_time, "field 'deliveryTime'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'next_btn'");
    target.next_btn = (Button) finder.castView(view, R.id.next_btn, "field 'next_btn'");
    view = finder.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
    target.deliveryTimeLayout = (RelativeLayout) finder.castView(view, R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'");
    target.add_remarks = (EditText) finder.castView(view, R.id.add_remarks, "field 'add_remarks'");
    view = finder.findRequiredView(source, R.id.delivery_money_layout, "field 'delivery_money_layout'");
    target.delivery_money_layout = (LinearLayout) finder.castView(view, R.id.delivery_money_layout, "field 'delivery_money_layout'");
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'delivery_money'");
    target.delivery_money = (TextView) finder.castView(view, R.id.delivery_money, "field 'delivery_money'");
    view = finder.findRequiredView(source, R.id.delivery_distance, "field 'delivery_distance'");
    target.delivery_distance = (TextView) finder.castView(view, R.id.delivery_distance, "field 'delivery_distance'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = (TextView) finder.castView(view, R.id.top_title, "field 'top_title'");
    view = finder.findRequiredView(source, R.id.rate_des, "field 'rate_des'");
    target.rate_des = (TextView) finder.castView(view, R.id.rate_des, "field 'rate_des'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = (TextView) finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.rate_layout, "field 'rate_layout'");
    target.rate_layout = (LinearLayout) finder.castView(view, R.id.rate_layout, "field 'rate_layout'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. After this call any code that touches
   * those fields on the target gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.remarks_content = null;
    target.addressChoose = null;
    target.addressChooseLayout = null;
    target.address = null;
    target.addressLayout = null;
    target.deliveryTime = null;
    target.next_btn = null;
    target.deliveryTimeLayout = null;
    target.add_remarks = null;
    target.delivery_money_layout = null;
    target.delivery_money = null;
    target.delivery_distance = null;
    target.top_title = null;
    target.rate_des = null;
    target.rate = null;
    target.rate_layout = null;
  }
}
