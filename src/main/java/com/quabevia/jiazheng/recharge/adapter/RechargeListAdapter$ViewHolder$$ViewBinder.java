/*
 * Binds the four text views of one recharge record row into a RechargeListAdapter.ViewHolder and
 * releases them. ButterKnife.bind locates this class from the holder's name and calls bind with
 * the row as source.
 */
package com.quabevia.jiazheng.recharge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class RechargeListAdapter$ViewHolder$$ViewBinder<T extends RechargeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these ids, or holding a non-TextView
   * under one, fails here with the field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_recharge_list_date, "field 'itemRechargeListDate'");
    target.itemRechargeListDate = (TextView) finder.castView(view, R.id.item_recharge_list_date, "field 'itemRechargeListDate'");
    view = finder.findRequiredView(source, R.id.item_recharge_list_rechargeMoney, "field 'itemRechargeListRechargeMoney'");
    target.itemRechargeListRechargeMoney = (TextView) finder.castView(view, R.id.item_recharge_list_rechargeMoney, "field 'itemRechargeListRechargeMoney'");
    view = finder.findRequiredView(source, R.id.item_recharge_list_giveMoney, "field 'itemRechargeListGiveMoney'");
    target.itemRechargeListGiveMoney = (TextView) finder.castView(view, R.id.item_recharge_list_giveMoney, "field 'itemRechargeListGiveMoney'");
    view = finder.findRequiredView(source, R.id.recharge_source, "field 'recharge_source'");
    target.recharge_source = (TextView) finder.castView(view, R.id.recharge_source, "field 'recharge_source'");
  }

  /**
   * Nulls all four fields so the holder no longer refers to the row.
   */
  @Override public void unbind(T target) {
    target.itemRechargeListDate = null;
    target.itemRechargeListRechargeMoney = null;
    target.itemRechargeListGiveMoney = null;
    target.recharge_source = null;
  }
}
