/*
 * Binds the left class list, the right product list and the empty text of ZhuanxiangFragment's
 * layout to its fields by id, and clears all three again when unbound.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ZhuanxiangFragment$$ViewBinder<T extends ZhuanxiangFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup order does not matter. Each view is required, and a missing or wrongly typed view
   * fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zx_left_list, "field 'zxLeftList'");
    target.zxLeftList = finder.castView(view, R.id.zx_left_list, "field 'zxLeftList'");
    view = finder.findRequiredView(source, R.id.zx_right_list, "field 'zxRightList'");
    target.zxRightList = finder.castView(view, R.id.zx_right_list, "field 'zxRightList'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Clearing all three leaves the fragment with no view references until its view is built and
   * bound again.
   */
  @Override public void unbind(T target) {
    target.zxLeftList = null;
    target.zxRightList = null;
    target.emptyView = null;
  }
}
