/*
 * Looks up the six views of one self-support list row by resource id and stores them in the
 * matching holder fields, then clears those fields again on unbind. bind must run before the
 * adapter reads any holder field, and each id is fetched with findRequiredView, so a layout
 * lacking one of them makes bind throw, with the quoted field name in the message.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class SelfSupportAdapter$ViewHolder$$ViewBinder<T extends SelfSupportAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * castView turns each found View into the field's declared type, ImageView or TextView, so an id
   * pointing at another widget type fails here rather than later in getView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taocan_image, "field 'taocanImage'");
    target.taocanImage = finder.castView(view, R.id.taocan_image, "field 'taocanImage'");
    view = finder.findRequiredView(source, R.id.taocan_title, "field 'taocanTitle'");
    target.taocanTitle = finder.castView(view, R.id.taocan_title, "field 'taocanTitle'");
    view = finder.findRequiredView(source, R.id.taocan_des, "field 'taocanDes'");
    target.taocanDes = finder.castView(view, R.id.taocan_des, "field 'taocanDes'");
    view = finder.findRequiredView(source, R.id.max_service_time, "field 'maxServiceTime'");
    target.maxServiceTime = finder.castView(view, R.id.max_service_time, "field 'maxServiceTime'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'isVip'");
    target.isVip = finder.castView(view, R.id.is_vip, "field 'isVip'");
  }

  /**
   * Setting every field to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.taocanImage = null;
    target.taocanTitle = null;
    target.taocanDes = null;
    target.maxServiceTime = null;
    target.price = null;
    target.isVip = null;
  }
}
