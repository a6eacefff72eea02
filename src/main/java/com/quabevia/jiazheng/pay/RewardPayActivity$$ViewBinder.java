package com.quabevia.jiazheng.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class RewardPayActivity$$ViewBinder<T extends com.quabevia.jiazheng.pay.RewardPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.OkPay, "field 'mOkPay'");
    target.mOkPay = finder.castView(view, R.id.OkPay, "field 'mOkPay'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.weixin_checkbox, "field 'mWeixinCheckbox'");
    target.mWeixinCheckbox = finder.castView(view, R.id.weixin_checkbox, "field 'mWeixinCheckbox'");
    view = finder.findRequiredView(source, R.id.weixin_layoot, "field 'mWeixinLayoot'");
    target.mWeixinLayoot = finder.castView(view, R.id.weixin_layoot, "field 'mWeixinLayoot'");
    view = finder.findRequiredView(source, R.id.wallet_layoot, "field 'wallet_layoot'");
    target.wallet_layoot = finder.castView(view, R.id.wallet_layoot, "field 'wallet_layoot'");
    view = finder.findRequiredView(source, R.id.alipay_checkbox, "field 'mAlipayCheckbox'");
    target.mAlipayCheckbox = finder.castView(view, R.id.alipay_checkbox, "field 'mAlipayCheckbox'");
    view = finder.findRequiredView(source, R.id.wallet_checkbox, "field 'wallet_checkbox'");
    target.wallet_checkbox = finder.castView(view, R.id.wallet_checkbox, "field 'wallet_checkbox'");
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout'");
    target.mAlipayLayout = finder.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'");
    view = finder.findRequiredView(source, R.id.pay_scroll, "field 'payScroll'");
    target.payScroll = finder.castView(view, R.id.pay_scroll, "field 'payScroll'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'noDatasTv'");
    target.noDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'noDatasTv'");
    view = finder.findRequiredView(source, R.id.use_wallet, "field 'use_wallet'");
    target.use_wallet = finder.castView(view, R.id.use_wallet, "field 'use_wallet'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
    view = finder.findRequiredView(source, R.id.fail_image, "field 'fail_image'");
    target.fail_image = finder.castView(view, R.id.fail_image, "field 'fail_image'");
    view = finder.findRequiredView(source, R.id.weixin_discount, "field 'weixin_discount'");
    target.weixin_discount = finder.castView(view, R.id.weixin_discount, "field 'weixin_discount'");
    view = finder.findRequiredView(source, R.id.apy_discount, "field 'apy_discount'");
    target.apy_discount = finder.castView(view, R.id.apy_discount, "field 'apy_discount'");
    view = finder.findRequiredView(source, R.id.balance_discount, "field 'balance_discount'");
    target.balance_discount = finder.castView(view, R.id.balance_discount, "field 'balance_discount'");
  }

  @Override
  public void unbind(T target) {
    target.mOkPay = null;
    target.back_textview = null;
    target.mWeixinCheckbox = null;
    target.mWeixinLayoot = null;
    target.wallet_layoot = null;
    target.mAlipayCheckbox = null;
    target.wallet_checkbox = null;
    target.mAlipayLayout = null;
    target.payScroll = null;
    target.noDatasTv = null;
    target.use_wallet = null;
    target.money = null;
    target.pay_btn = null;
    target.fail_image = null;
    target.weixin_discount = null;
    target.apy_discount = null;
    target.balance_discount = null;
  }
}
