/*
 * Binds the 27 views that DaiMaiActivity uses to its fields, and clears them again. bind looks up
 * each view by resource id in the given source through the Finder. It casts each view to its
 * field's declared type and writes it straight into the target's package-visible field. unbind
 * sets the same fields back to null. The two methods list the same fields in the same order, so a
 * new @Bind field in the activity needs a lookup pair in bind and a null assignment in unbind.
 * ButterKnife.bind(this) in the activity's onCreate is what drives bind.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * T is bounded by DaiMaiActivity rather than fixed to it, so a subclass of the activity can be
 * bound by this same class and gets these fields filled.
 */
public class DaiMaiActivity$$ViewBinder<T extends DaiMaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; when an activity binds itself, it is the
   * activity. findRequiredView throws when the id is absent, and castView throws when the view is
   * not of the field's type. In both cases the quoted "field '…'" text appears in the error
   * message. So the inflated layout has to contain every id listed here, each with a matching
   * widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is only held until its cast is stored.
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.goods_name_image, "field 'goodsNameImage'");
    target.goodsNameImage = finder.castView(view, R.id.goods_name_image, "field 'goodsNameImage'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goods_name_layout, "field 'goodsNameLayout'");
    target.goodsNameLayout = finder.castView(view, R.id.goods_name_layout, "field 'goodsNameLayout'");
    view = finder.findRequiredView(source, R.id.address_choose_image, "field 'addressChooseImage'");
    target.addressChooseImage = finder.castView(view, R.id.address_choose_image, "field 'addressChooseImage'");
    view = finder.findRequiredView(source, R.id.address_choose, "field 'addressChoose'");
    target.addressChoose = finder.castView(view, R.id.address_choose, "field 'addressChoose'");
    view = finder.findRequiredView(source, R.id.address_choose_layout, "field 'addressChooseLayout'");
    target.addressChooseLayout = finder.castView(view, R.id.address_choose_layout, "field 'addressChooseLayout'");
    view = finder.findRequiredView(source, R.id.address_image, "field 'addressImage'");
    target.addressImage = finder.castView(view, R.id.address_image, "field 'addressImage'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.delivery_time, "field 'deliveryTime'");
    target.deliveryTime = finder.castView(view, R.id.delivery_time, "field 'deliveryTime'");
    view = finder.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
    target.deliveryTimeLayout = finder.castView(view, R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'deliveryMoney'");
    target.deliveryMoney = finder.castView(view, R.id.delivery_money, "field 'deliveryMoney'");
    view = finder.findRequiredView(source, R.id.delivery_address_endimage_cancel, "field 'delivery_address_endimage_cancel'");
    target.delivery_address_endimage_cancel = finder.castView(view, R.id.delivery_address_endimage_cancel, "field 'delivery_address_endimage_cancel'");
    view = finder.findRequiredView(source, R.id.delivery_address_endimage, "field 'delivery_address_endimage'");
    target.delivery_address_endimage = finder.castView(view, R.id.delivery_address_endimage, "field 'delivery_address_endimage'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'");
    target.add_remarks = finder.castView(view, R.id.add_remarks, "field 'add_remarks'");
    view = finder.findRequiredView(source, R.id.delivery_time_image, "field 'deliveryTimeImage'");
    target.deliveryTimeImage = finder.castView(view, R.id.delivery_time_image, "field 'deliveryTimeImage'");
    // The field name differs from the id here: ma_seekBar is filled from seek_bar. Renaming either
    // one means changing the id, the description text and the assignment together.
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'ma_seekBar'");
    target.ma_seekBar = finder.castView(view, R.id.seek_bar, "field 'ma_seekBar'");
    view = finder.findRequiredView(source, R.id.seek_bar_tv, "field 'seek_bar_tv'");
    target.seek_bar_tv = finder.castView(view, R.id.seek_bar_tv, "field 'seek_bar_tv'");
    view = finder.findRequiredView(source, R.id.seek_bar_value, "field 'seek_bar_value'");
    target.seek_bar_value = finder.castView(view, R.id.seek_bar_value, "field 'seek_bar_value'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'coupon_layout'");
    target.coupon_layout = finder.castView(view, R.id.coupon_layout, "field 'coupon_layout'");
    view = finder.findRequiredView(source, R.id.seek_bar_layout, "field 'seek_bar_layout'");
    target.seek_bar_layout = finder.castView(view, R.id.seek_bar_layout, "field 'seek_bar_layout'");
    // fram_layout is the frame around the tip label, whose left padding the activity moves to
    // follow the seek bar thumb.
    view = finder.findRequiredView(source, R.id.fram_layout, "field 'fram_layout'");
    target.fram_layout = finder.castView(view, R.id.fram_layout, "field 'fram_layout'");
  }

  /**
   * Only drops the references, so the activity stops holding its views; listeners already set on
   * those views are not touched here.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.topTitle = null;
    target.topLayout = null;
    target.goodsNameImage = null;
    target.goodsName = null;
    target.goodsNameLayout = null;
    target.addressChooseImage = null;
    target.addressChoose = null;
    target.addressChooseLayout = null;
    target.addressImage = null;
    target.address = null;
    target.addressLayout = null;
    target.nextBtn = null;
    target.deliveryTime = null;
    target.deliveryTimeLayout = null;
    target.deliveryMoney = null;
    target.delivery_address_endimage_cancel = null;
    target.delivery_address_endimage = null;
    target.add_remarks = null;
    target.deliveryTimeImage = null;
    target.ma_seekBar = null;
    target.seek_bar_tv = null;
    target.seek_bar_value = null;
    target.coupon = null;
    target.coupon_layout = null;
    target.seek_bar_layout = null;
    target.fram_layout = null;
  }
}
