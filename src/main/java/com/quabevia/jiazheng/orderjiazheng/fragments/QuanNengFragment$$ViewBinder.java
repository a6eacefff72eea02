package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Sets the five views QuanNengFragment uses for its list, loading and failure states, and nulls
 * them again on unbind. ButterKnife.bind in the fragment finds this class by its name.
 */
public class QuanNengFragment$$ViewBinder<T extends QuanNengFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description when the id is missing from the
   * view tree; castView then converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taocan_listview, "field 'taocan_listview'");
    target.taocan_listview = finder.castView(view, R.id.taocan_listview, "field 'taocan_listview'");
    view = finder.findRequiredView(source, R.id.no_data_lin, "field 'no_data_lin'");
    target.no_data_lin = finder.castView(view, R.id.no_data_lin, "field 'no_data_lin'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'no_datas_tv'");
    target.no_datas_tv = finder.castView(view, R.id.no_datas_tv, "field 'no_datas_tv'");
    view = finder.findRequiredView(source, R.id.fail_image, "field 'fail_image'");
    target.fail_image = finder.castView(view, R.id.fail_image, "field 'fail_image'");
  }

  /**
   * Called from the fragment's onDestroyView; the fields remain null until the view is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.taocan_listview = null;
    target.no_data_lin = null;
    target.progress_bar = null;
    target.no_datas_tv = null;
    target.fail_image = null;
  }
}
