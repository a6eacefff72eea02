/*
 * Binds the goods list and its empty text view of SelfSupportFragment's layout to its fields by
 * id, and clears them both again when the fragment's view is destroyed.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class SelfSupportFragment$$ViewBinder<T extends SelfSupportFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to the field's type; if it is missing or of
   * another type, it fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Once cleared, both fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.goodsList = null;
    target.emptyView = null;
  }
}
