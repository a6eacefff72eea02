/*
 * Connects the wash item row's six views to WashSingleAdapter.ViewHolder: bind finds each id in
 * the source with findRequiredView, casts the view to the field's type and assigns it, and unbind
 * resets those same fields to null. The holder's constructor triggers bind through
 * ButterKnife.bind, so the fields are set before getView uses them.
 */
package com.quabevia.jiazheng.orderxiyi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class WashSingleAdapter$ViewHolder$$ViewBinder<T extends WashSingleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so item_wash_single
    // must contain all six ids.
    view = finder.findRequiredView(source, R.id.good_image, "field 'goodImage'");
    target.goodImage = (ImageView) finder.castView(view, R.id.good_image, "field 'goodImage'");
    view = finder.findRequiredView(source, R.id.wash_name, "field 'washName'");
    target.washName = (TextView) finder.castView(view, R.id.wash_name, "field 'washName'");
    view = finder.findRequiredView(source, R.id.good_price, "field 'goodPrice'");
    target.goodPrice = (TextView) finder.castView(view, R.id.good_price, "field 'goodPrice'");
    view = finder.findRequiredView(source, R.id.jian_image_good, "field 'jianImageGood'");
    target.jianImageGood = (ImageView) finder.castView(view, R.id.jian_image_good, "field 'jianImageGood'");
    view = finder.findRequiredView(source, R.id.zx_count_tv, "field 'zxCountTv'");
    target.zxCountTv = (TextView) finder.castView(view, R.id.zx_count_tv, "field 'zxCountTv'");
    view = finder.findRequiredView(source, R.id.jia_image_good, "field 'jiaImageGood'");
    target.jiaImageGood = (ImageView) finder.castView(view, R.id.jia_image_good, "field 'jiaImageGood'");
  }

  @Override public void unbind(T target) {
    target.goodImage = null;
    target.washName = null;
    target.goodPrice = null;
    target.jianImageGood = null;
    target.zxCountTv = null;
    target.jiaImageGood = null;
  }
}
