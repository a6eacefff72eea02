/*
 * Binds thirteen views of the payment-choice screen into the activity's fields by resource id, and
 * clears them again. ButterKnife.bind(activity) looks this class up by name and calls bind. It
 * must run after the content view is set. unbind must null the same set of fields that bind fills.
 */
package com.quabevia.jiazheng.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The generic bound T accepts the activity or any subclass of it, so one binder serves both.
 */
public class RechargePayChooseActivity$$ViewBinder<T extends com.quabevia.jiazheng.pay.RechargePayChooseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set by a find-then-cast pair. findRequiredView fails with the quoted field
   * description when source has no view with that id, so binding stops at the first missing id.
   * castView converts the view to the declared type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.OkPay, "field 'mOkPay'");
    target.mOkPay = finder.castView(view, R.id.OkPay, "field 'mOkPay'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.weixin_checkbox, "field 'mWeixinCheckbox'");
    target.mWeixinCheckbox = finder.castView(view, R.id.weixin_checkbox, "field 'mWeixinCheckbox'");
    view = finder.findRequiredView(source, R.id.weixin_layoot, "field 'mWeixinLayoot'");
    target.mWeixinLayoot = finder.castView(view, R.id.weixin_layoot, "field 'mWeixinLayoot'");
    view = finder.findRequiredView(source, R.id.alipay_checkbox, "field 'mAlipayCheckbox'");
    target.mAlipayCheckbox = finder.castView(view, R.id.alipay_checkbox, "field 'mAlipayCheckbox'");
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout'");
    target.mAlipayLayout = finder.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'");
    view = finder.findRequiredView(source, R.id.pay_company, "field 'mPayCompany'");
    target.mPayCompany = finder.castView(view, R.id.pay_company, "field 'mPayCompany'");
    view = finder.findRequiredView(source, R.id.pay_title, "field 'mPayTitle'");
    target.mPayTitle = finder.castView(view, R.id.pay_title, "field 'mPayTitle'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'mPayMoney'");
    target.mPayMoney = finder.castView(view, R.id.pay_money, "field 'mPayMoney'");
    view = finder.findRequiredView(source, R.id.pay_sn, "field 'pay_sn'");
    target.pay_sn = finder.castView(view, R.id.pay_sn, "field 'pay_sn'");
    view = finder.findRequiredView(source, R.id.pay_scroll, "field 'payScroll'");
    target.payScroll = finder.castView(view, R.id.pay_scroll, "field 'payScroll'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'noDatasTv'");
    target.noDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'noDatasTv'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its views. Any code that
   * reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.mOkPay = null;
    target.back_textview = null;
    target.mWeixinCheckbox = null;
    target.mWeixinLayoot = null;
    target.mAlipayCheckbox = null;
    target.mAlipayLayout = null;
    target.mPayCompany = null;
    target.mPayTitle = null;
    target.mPayMoney = null;
    target.pay_sn = null;
    target.payScroll = null;
    target.noDatasTv = null;
    target.pay_btn = null;
  }
}
