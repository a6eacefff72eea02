/*
 * Copies the views of an inflated LqConfirmActivity layout into the activity's package-visible
 * fields, and clears them again. bind looks up each resource id through the ButterKnife Finder,
 * requires the view to exist, casts it to the field's declared type and assigns it. unbind sets
 * the same 28 fields back to null. Both methods must stay in step with the @Bind annotations on
 * LqConfirmActivity: every field assigned in bind has a matching null assignment in unbind.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The bound T accepts LqConfirmActivity or a subclass, and this class writes the fields of T
 * directly, so those fields cannot be private.
 */
public class LqConfirmActivity$$ViewBinder<T extends LqConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for every view, and the one local view variable is reused for
   * each lookup. The quoted text names the target field so ButterKnife can put it in its error
   * message when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // every field below is non-null once bind returns normally.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'");
    target.remarksContent = finder.castView(view, R.id.remarks_content, "field 'remarksContent'");
    view = finder.findRequiredView(source, R.id.address_choose, "field 'addressChoose'");
    target.addressChoose = finder.castView(view, R.id.address_choose, "field 'addressChoose'");
    view = finder.findRequiredView(source, R.id.line_choose, "field 'lineChoose'");
    // lineChoose is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.lineChoose = view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout = finder.castView(view, R.id.top_layout, "field 'top_layout'");
    view = finder.findRequiredView(source, R.id.name_choose, "field 'nameChoose'");
    target.nameChoose = finder.castView(view, R.id.name_choose, "field 'nameChoose'");
    view = finder.findRequiredView(source, R.id.mobile_choose, "field 'mobileChoose'");
    target.mobileChoose = finder.castView(view, R.id.mobile_choose, "field 'mobileChoose'");
    view = finder.findRequiredView(source, R.id.name_layout_choose, "field 'nameLayoutChoose'");
    target.nameLayoutChoose = finder.castView(view, R.id.name_layout_choose, "field 'nameLayoutChoose'");
    view = finder.findRequiredView(source, R.id.address_choose_layout, "field 'addressChooseLayout'");
    target.addressChooseLayout = finder.castView(view, R.id.address_choose_layout, "field 'addressChooseLayout'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'addRemarks'");
    target.addRemarks = finder.castView(view, R.id.add_remarks, "field 'addRemarks'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.address_image_choose, "field 'address_image_choose'");
    target.address_image_choose = finder.castView(view, R.id.address_image_choose, "field 'address_image_choose'");
    view = finder.findRequiredView(source, R.id.add_remarks_layout, "field 'add_remarks_layout'");
    target.add_remarks_layout = finder.castView(view, R.id.add_remarks_layout, "field 'add_remarks_layout'");
    view = finder.findRequiredView(source, R.id.mail_list_choose, "field 'mail_list_choose'");
    target.mail_list_choose = finder.castView(view, R.id.mail_list_choose, "field 'mail_list_choose'");
    view = finder.findRequiredView(source, R.id.mail_list, "field 'mail_list'");
    target.mail_list = finder.castView(view, R.id.mail_list, "field 'mail_list'");
    view = finder.findRequiredView(source, R.id.coupon_des, "field 'coupon_des'");
    target.coupon_des = finder.castView(view, R.id.coupon_des, "field 'coupon_des'");
    view = finder.findRequiredView(source, R.id.s_money, "field 's_money'");
    target.s_money = finder.castView(view, R.id.s_money, "field 's_money'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.sub_title = finder.castView(view, R.id.sub_title, "field 'sub_title'");
    view = finder.findRequiredView(source, R.id.coupon_cancel_endimage_cancel, "field 'coupon_cancel_endimage_cancel'");
    target.coupon_cancel_endimage_cancel = finder.castView(view, R.id.coupon_cancel_endimage_cancel, "field 'coupon_cancel_endimage_cancel'");
    view = finder.findRequiredView(source, R.id.coupon_end_image, "field 'coupon_end_image'");
    target.coupon_end_image = finder.castView(view, R.id.coupon_end_image, "field 'coupon_end_image'");
  }

  /**
   * Releases each reference taken in bind so the activity stops holding its views; any handler
   * that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.remarksContent = null;
    target.addressChoose = null;
    target.lineChoose = null;
    target.top_layout = null;
    target.nameChoose = null;
    target.mobileChoose = null;
    target.nameLayoutChoose = null;
    target.addressChooseLayout = null;
    target.address = null;
    target.name = null;
    target.mobile = null;
    target.dateTime = null;
    target.coupon = null;
    target.couponLayout = null;
    target.money = null;
    target.addRemarks = null;
    target.nextBtn = null;
    target.address_image_choose = null;
    target.add_remarks_layout = null;
    target.mail_list_choose = null;
    target.mail_list = null;
    target.coupon_des = null;
    target.s_money = null;
    target.sub_title = null;
    target.coupon_cancel_endimage_cancel = null;
    target.coupon_end_image = null;
  }
}
