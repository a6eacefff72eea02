/*
 * Connects ConsumeRecordActivity's @Bind fields to views in its layout and clears them again. bind
 * looks up each id through the ButterKnife finder and casts the view to the field's type. unbind
 * sets the same six fields to null, so it belongs after bind, and the target must not use those
 * views afterwards.
 */
package com.quabevia.jiazheng.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.MyCusListView;

public class ConsumeRecordActivity$$ViewBinder<T extends com.quabevia.jiazheng.recharge.ConsumeRecordActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so if an id is missing from the source, the finder fails with the
   * quoted field name. The layout must therefore contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.consume_record_listView, "field 'consumeRecordListView'");
    target.consumeRecordListView = finder.castView(view, R.id.consume_record_listView, "field 'consumeRecordListView'");
    view = finder.findRequiredView(source, R.id.no_datas_icon, "field 'noDatasIcon'");
    target.noDatasIcon = finder.castView(view, R.id.no_datas_icon, "field 'noDatasIcon'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
  }

  @Override public void unbind(T target) {
    target.back_textview = null;
    target.consumeRecordListView = null;
    target.noDatasIcon = null;
    target.tvNoData = null;
    target.btnGo = null;
    target.layoutNoData = null;
  }
}
