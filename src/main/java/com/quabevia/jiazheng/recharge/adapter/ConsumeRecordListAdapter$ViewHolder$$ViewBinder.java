/*
 * Fills and clears the three text fields of a ConsumeRecordListAdapter.ViewHolder.
 * ButterKnife.bind finds this class by the holder's name, and bind resolves each id within the
 * given row before casting it to TextView.
 */
package com.quabevia.jiazheng.recharge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ConsumeRecordListAdapter$ViewHolder$$ViewBinder<T extends ConsumeRecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws at bind time, with the quoted field name in
   * the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_consume_record_date, "field 'itemConsumeRecordDate'");
    target.itemConsumeRecordDate = (TextView) finder.castView(view, R.id.item_consume_record_date, "field 'itemConsumeRecordDate'");
    view = finder.findRequiredView(source, R.id.item_consume_record_detail, "field 'itemConsumeRecordDetail'");
    target.itemConsumeRecordDetail = (TextView) finder.castView(view, R.id.item_consume_record_detail, "field 'itemConsumeRecordDetail'");
    view = finder.findRequiredView(source, R.id.item_consume_record_changeRechargeMoney, "field 'itemConsumeRecordChangeRechargeMoney'");
    target.itemConsumeRecordChangeRechargeMoney = (TextView) finder.castView(view, R.id.item_consume_record_changeRechargeMoney, "field 'itemConsumeRecordChangeRechargeMoney'");
  }

  /**
   * Sets each field back to null, undoing bind.
   */
  @Override public void unbind(T target) {
    target.itemConsumeRecordDate = null;
    target.itemConsumeRecordDetail = null;
    target.itemConsumeRecordChangeRechargeMoney = null;
  }
}
