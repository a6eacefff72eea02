/*
 * Finds the image, name and divider views of one left-column row by id and stores them in the
 * holder, clearing them on unbind. center_line is kept as a plain View, so unlike the other two
 * fields it needs no cast and accepts any widget type with that id.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ZXLeftAdpter$ViewHolder$$ViewBinder<T extends ZXLeftAdpter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zx_left_image, "field 'zxLeftImage'");
    target.zxLeftImage = finder.castView(view, R.id.zx_left_image, "field 'zxLeftImage'");
    view = finder.findRequiredView(source, R.id.zx_left_name, "field 'zxLeftName'");
    target.zxLeftName = finder.castView(view, R.id.zx_left_name, "field 'zxLeftName'");
    view = finder.findRequiredView(source, R.id.center_line, "field 'center_line'");
    target.center_line = view;
  }

  @Override public void unbind(T target) {
    target.zxLeftImage = null;
    target.zxLeftName = null;
    target.center_line = null;
  }
}
