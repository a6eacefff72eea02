/*
 * Connects the cart row's seven views to the holder's fields: bind looks up each id in the source
 * with findRequiredView, casts the view to the field's widget type and stores it, and unbind
 * clears those same seven fields to null. bind has to run before any holder field is read, and
 * WashShopCartAdapter.ViewHolder's constructor arranges this through ButterKnife.bind.
 */
package com.quabevia.jiazheng.orderxiyi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class WashShopCartAdapter$ViewHolder$$ViewBinder<T extends WashShopCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks the id, so
    // every id used here must exist in shop_cart_item; the description string only feeds that
    // error message.
    view = finder.findRequiredView(source, R.id.good_title, "field 'goodTitle'");
    target.goodTitle = (TextView) finder.castView(view, R.id.good_title, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (TextView) finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.shop_jian, "field 'shop_jian'");
    target.shop_jian = (ImageView) finder.castView(view, R.id.shop_jian, "field 'shop_jian'");
    view = finder.findRequiredView(source, R.id.shop_jia, "field 'shop_jia'");
    target.shop_jia = (ImageView) finder.castView(view, R.id.shop_jia, "field 'shop_jia'");
    view = finder.findRequiredView(source, R.id.opration_layout, "field 'opration_layout'");
    target.opration_layout = (LinearLayout) finder.castView(view, R.id.opration_layout, "field 'opration_layout'");
  }

  /**
   * Clearing the references lets the holder let go of its views; it resets exactly the fields that
   * bind filled.
   */
  @Override public void unbind(T target) {
    target.goodTitle = null;
    target.money = null;
    target.delete = null;
    target.count = null;
    target.shop_jian = null;
    target.shop_jia = null;
    target.opration_layout = null;
  }
}
