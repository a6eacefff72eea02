/*
 * Binds the ten view fields of MyCouponActivity from its layout and releases them again. bind
 * looks up each id in source through the ButterKnife finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same ten fields back to null. bind
 * must run before the activity touches any of these fields.
 */
package com.quabevia.jiazheng.order;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class MyCouponActivity$$ViewBinder<T extends com.quabevia.jiazheng.order.MyCouponActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent, and
    // the quoted field text names the field in that error. castView reports a type mismatch the
    // same way.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.convert_coupon, "field 'mCouponLine'");
    target.mCouponLine = finder.castView(view, R.id.convert_coupon, "field 'mCouponLine'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponList'");
    target.mCouponList = finder.castView(view, R.id.coupon_list, "field 'mCouponList'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.no_datas_icon, "field 'mNoDatasIcon'");
    target.mNoDatasIcon = finder.castView(view, R.id.no_datas_icon, "field 'mNoDatasIcon'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'mNoDatasTv'");
    target.mNoDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'mNoDatasTv'");
    view = finder.findRequiredView(source, R.id.acquire_coupon_tv, "field 'mAcquireCouponTv'");
    target.mAcquireCouponTv = finder.castView(view, R.id.acquire_coupon_tv, "field 'mAcquireCouponTv'");
    view = finder.findRequiredView(source, R.id.no_datas, "field 'mNoDatas'");
    target.mNoDatas = finder.castView(view, R.id.no_datas, "field 'mNoDatas'");
    view = finder.findRequiredView(source, R.id.exchange_coupon_code, "field 'mExchangeCouponCode'");
    target.mExchangeCouponCode = finder.castView(view, R.id.exchange_coupon_code, "field 'mExchangeCouponCode'");
    view = finder.findRequiredView(source, R.id.exchange_coupon_bt, "field 'mExchangeCouponBt'");
    target.mExchangeCouponBt = finder.castView(view, R.id.exchange_coupon_bt, "field 'mExchangeCouponBt'");
  }

  @Override public void unbind(T target) {
    // Clears the same fields bind filled, so the target no longer holds references to the views it
    // was given.
    target.back_textview = null;
    target.mCouponLine = null;
    target.mCouponList = null;
    target.mProgressBar = null;
    target.mNoDatasIcon = null;
    target.mNoDatasTv = null;
    target.mAcquireCouponTv = null;
    target.mNoDatas = null;
    target.mExchangeCouponCode = null;
    target.mExchangeCouponBt = null;
  }
}
