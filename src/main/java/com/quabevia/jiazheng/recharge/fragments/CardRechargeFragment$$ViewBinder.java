/*
 * Binds and unbinds the four views that CardRechargeFragment uses. bind looks up each id in the
 * source and casts the view to its field's type. It then assigns the view straight into the
 * fragment's package-visible field. unbind nulls those same four fields, so once the fragment
 * calls ButterKnife.unbind it holds no view references.
 */
package com.quabevia.jiazheng.recharge.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class CardRechargeFragment$$ViewBinder<T extends CardRechargeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through a find-then-cast pair: findRequiredView throws, naming the field, if
   * the id is absent, and castView fails the same way if the view has the wrong class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_fragment_recharge_card_pwd, "field 'etFragmentRechargeCardPwd'");
    target.etFragmentRechargeCardPwd = (EditText) finder.castView(view, R.id.et_fragment_recharge_card_pwd, "field 'etFragmentRechargeCardPwd'");
    view = finder.findRequiredView(source, R.id.et_fragment_recharge_card_empNo, "field 'etFragmentRechargeCardEmpNo'");
    target.etFragmentRechargeCardEmpNo = (EditText) finder.castView(view, R.id.et_fragment_recharge_card_empNo, "field 'etFragmentRechargeCardEmpNo'");
    view = finder.findRequiredView(source, R.id.layout_fragment_recharge_card_ok, "field 'layoutFragmentRechargeCardOk'");
    target.layoutFragmentRechargeCardOk = (LinearLayout) finder.castView(view, R.id.layout_fragment_recharge_card_ok, "field 'layoutFragmentRechargeCardOk'");
    view = finder.findRequiredView(source, R.id.tv_fragment_recharge_card_protocol, "field 'tvFragmentRechargeCardProtocol'");
    target.tvFragmentRechargeCardProtocol = (TextView) finder.castView(view, R.id.tv_fragment_recharge_card_protocol, "field 'tvFragmentRechargeCardProtocol'");
  }

  /**
   * This must mirror bind field for field; a field assigned in bind but not cleared here would
   * keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.etFragmentRechargeCardPwd = null;
    target.etFragmentRechargeCardEmpNo = null;
    target.layoutFragmentRechargeCardOk = null;
    target.tvFragmentRechargeCardProtocol = null;
  }
}
