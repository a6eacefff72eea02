/*
 * Copies seven views of a shop cart row into a ShopCartAdapter.ViewHolder on bind and sets the
 * same fields back to null on unbind. ButterKnife finds this class by a name formed from the
 * holder's class name, so the two names must stay in step.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ShopCartAdapter$ViewHolder$$ViewBinder<T extends ShopCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the row lacks that id. castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.good_title, "field 'goodTitle'");
    target.goodTitle = finder.castView(view, R.id.good_title, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.shop_jian, "field 'shop_jian'");
    target.shop_jian = finder.castView(view, R.id.shop_jian, "field 'shop_jian'");
    view = finder.findRequiredView(source, R.id.shop_jia, "field 'shop_jia'");
    target.shop_jia = finder.castView(view, R.id.shop_jia, "field 'shop_jia'");
    view = finder.findRequiredView(source, R.id.opration_layout, "field 'opration_layout'");
    target.opration_layout = finder.castView(view, R.id.opration_layout, "field 'opration_layout'");
  }

  /**
   * Clearing the fields drops the holder's hold on the row's views.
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
