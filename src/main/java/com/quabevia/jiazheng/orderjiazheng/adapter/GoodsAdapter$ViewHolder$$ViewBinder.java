/*
 * Connects the six views of a goods row to GoodsAdapter.ViewHolder for ButterKnife: image, VIP
 * badge, title, price, unit and description. bind looks up each required id in the source view,
 * casts it to the field's declared type and stores it. unbind clears the six fields in the same
 * order.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class GoodsAdapter$ViewHolder$$ViewBinder<T extends GoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookups run in field order, and the first id missing from the layout ends binding with an
    // error naming that field.
    view = finder.findRequiredView(source, R.id.taocan_image, "field 'taocanImage'");
    target.taocanImage = finder.castView(view, R.id.taocan_image, "field 'taocanImage'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'isVip'");
    target.isVip = finder.castView(view, R.id.is_vip, "field 'isVip'");
    view = finder.findRequiredView(source, R.id.taocan_title, "field 'taocanTitle'");
    target.taocanTitle = finder.castView(view, R.id.taocan_title, "field 'taocanTitle'");
    view = finder.findRequiredView(source, R.id.zx_price, "field 'zx_price'");
    target.zx_price = finder.castView(view, R.id.zx_price, "field 'zx_price'");
    view = finder.findRequiredView(source, R.id.zx_unit, "field 'zx_unit'");
    target.zx_unit = finder.castView(view, R.id.zx_unit, "field 'zx_unit'");
    view = finder.findRequiredView(source, R.id.taocan_des, "field 'taocanDes'");
    target.taocanDes = finder.castView(view, R.id.taocan_des, "field 'taocanDes'");
  }

  @Override public void unbind(T target) {
    target.taocanImage = null;
    target.isVip = null;
    target.taocanTitle = null;
    target.zx_price = null;
    target.zx_unit = null;
    target.taocanDes = null;
  }
}
