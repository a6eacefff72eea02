/*
 * Fills the five view fields of a CouponListAdapter row holder: price, type and validity text, the
 * expiry image and the coupon's outer layout. bind finds each by id in source and casts it to the
 * field's type, and unbind sets all five to null.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPrice'");
    target.mCouponPrice = finder.castView(view, R.id.coupon_price, "field 'mCouponPrice'");
    view = finder.findRequiredView(source, R.id.coupon_type, "field 'mCouponType'");
    target.mCouponType = finder.castView(view, R.id.coupon_type, "field 'mCouponType'");
    view = finder.findRequiredView(source, R.id.coupon_use_time, "field 'mCouponUseTime'");
    target.mCouponUseTime = finder.castView(view, R.id.coupon_use_time, "field 'mCouponUseTime'");
    view = finder.findRequiredView(source, R.id.time_out_image, "field 'time_out_image'");
    target.time_out_image = finder.castView(view, R.id.time_out_image, "field 'time_out_image'");
    // mCoupon is the layout whose background the adapter swaps between the expired and the valid
    // look.
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'");
    target.mCoupon = finder.castView(view, R.id.coupon, "field 'mCoupon'");
  }

  @Override public void unbind(T target) {
    target.mCouponPrice = null;
    target.mCouponType = null;
    target.mCouponUseTime = null;
    target.time_out_image = null;
    target.mCoupon = null;
  }
}
