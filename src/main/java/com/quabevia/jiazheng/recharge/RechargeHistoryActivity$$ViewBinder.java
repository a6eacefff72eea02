/*
 * Wires the six view fields of RechargeHistoryActivity to views in its layout and clears them
 * again. bind looks each id up in source through the Finder and casts the view to the field's
 * declared type. Every id must exist in the layout and match that type, or binding stops with an
 * error naming the field. unbind sets the same six fields back to null so the activity no longer
 * holds the views.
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

/**
 * Sets up the butter knife view bindings for {@link com.quabevia.jiazheng.recharge.RechargeHistoryActivity}.
 */
public class RechargeHistoryActivity$$ViewBinder<T extends com.quabevia.jiazheng.recharge.RechargeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is used only in the error message when the id is missing or the cast
    // fails, and it names the field, not the id.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = (TextView) finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.recharge_history_listView, "field 'rechargeHistoryListView'");
    target.rechargeHistoryListView = (MyCusListView) finder.castView(view, R.id.recharge_history_listView, "field 'rechargeHistoryListView'");
    view = finder.findRequiredView(source, R.id.no_datas_icon, "field 'noDatasIcon'");
    target.noDatasIcon = (ImageView) finder.castView(view, R.id.no_datas_icon, "field 'noDatasIcon'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = (Button) finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = (LinearLayout) finder.castView(view, R.id.layout_no_data, "field 'layoutNoData'");
  }

  /**
   * Clears exactly the fields assigned in bind, so the two lists have to change together when a
   * binding is added.
   */
  @Override public void unbind(T target) {
    target.back_textview = null;
    target.rechargeHistoryListView = null;
    target.noDatasIcon = null;
    target.tvNoData = null;
    target.btnGo = null;
    target.layoutNoData = null;
  }
}
