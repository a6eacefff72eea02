/*
 * Connects the fragment's seven view fields to views in its inflated layout and clears them again.
 * bind looks up each id in source and casts the view to the field's type. unbind sets the same
 * seven fields to null. When a view field is added or removed, both methods must change together.
 */
package com.quabevia.jiazheng.recharge.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class GridOnLineRechargeFragment$$ViewBinder<T extends com.quabevia.jiazheng.recharge.fragments.GridOnLineRechargeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id fails instead of leaving the field null. The description
   * string names the intended field, so such a failure reports which field it was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_fragment_recharge_online, "field 'gvFragmentRechargeOnline'");
    target.gvFragmentRechargeOnline = finder.castView(view, R.id.gv_fragment_recharge_online, "field 'gvFragmentRechargeOnline'");
    view = finder.findRequiredView(source, R.id.tv_fragment_recharge_online_privilege, "field 'tvFragmentRechargeOnlinePrivilege'");
    target.tvFragmentRechargeOnlinePrivilege = finder.castView(view, R.id.tv_fragment_recharge_online_privilege, "field 'tvFragmentRechargeOnlinePrivilege'");
    view = finder.findRequiredView(source, R.id.tv_fragment_recharge_online_money_total, "field 'tvFragmentRechargeOnlineMoneyTotal'");
    target.tvFragmentRechargeOnlineMoneyTotal = finder.castView(view, R.id.tv_fragment_recharge_online_money_total, "field 'tvFragmentRechargeOnlineMoneyTotal'");
    view = finder.findRequiredView(source, R.id.layout_fragment_recharge_online_ok, "field 'layoutFragmentRechargeOnlineOk'");
    target.layoutFragmentRechargeOnlineOk = finder.castView(view, R.id.layout_fragment_recharge_online_ok, "field 'layoutFragmentRechargeOnlineOk'");
    view = finder.findRequiredView(source, R.id.recharge_agreement, "field 'recharge_agreement'");
    target.recharge_agreement = finder.castView(view, R.id.recharge_agreement, "field 'recharge_agreement'");
    view = finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo_tv'");
    target.employeeNo_tv = finder.castView(view, R.id.employee_no, "field 'employeeNo_tv'");
    view = finder.findRequiredView(source, R.id.employee_layout, "field 'employeeLayout'");
    target.employeeLayout = finder.castView(view, R.id.employee_layout, "field 'employeeLayout'");
  }

  /**
   * Drops every reference set in bind, so the fragment keeps no views once its view is gone. The
   * fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.gvFragmentRechargeOnline = null;
    target.tvFragmentRechargeOnlinePrivilege = null;
    target.tvFragmentRechargeOnlineMoneyTotal = null;
    target.layoutFragmentRechargeOnlineOk = null;
    target.recharge_agreement = null;
    target.employeeNo_tv = null;
    target.employeeLayout = null;
  }
}
