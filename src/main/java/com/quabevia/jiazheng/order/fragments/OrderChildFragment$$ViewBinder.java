/*
 * Binds the six views of OrderChildFragment and releases them again for ButterKnife. bind looks up
 * each view by resource id in the source, using the quoted field name in the error when the view
 * is missing. It then casts the view into the matching fragment field. unbind sets the same six
 * fields back to null, so the fragment keeps no references to views after its view is destroyed.
 */
package com.quabevia.jiazheng.order.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Used by ButterKnife to bind views to OrderChildFragment.
 * Generated code - do not modify.
 *
 */
public class OrderChildFragment$$ViewBinder<T extends com.quabevia.jiazheng.order.fragments.OrderChildFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderList'");
        target.mOrderList = finder.castView(view, R.id.order_list, "field 'mOrderList'");
        view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'mNoDatasTv'");
        target.mNoDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'mNoDatasTv'");
        view = finder.findRequiredView(source, R.id.load_fail, "field 'load_fail'");
        target.load_fail = finder.castView(view, R.id.load_fail, "field 'load_fail'");
        view = finder.findRequiredView(source, R.id.no_datas, "field 'mNoDatas'");
        target.mNoDatas = finder.castView(view, R.id.no_datas, "field 'mNoDatas'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.no_datas_icon, "field 'mNoDatasIcon'");
        target.mNoDatasIcon = finder.castView(view, R.id.no_datas_icon, "field 'mNoDatasIcon'");
    }

    @Override
    public void unbind(T target) {
        // This method must mirror bind: every field bound above needs clearing here, or the
        // fragment would keep holding a view from a destroyed layout.
        target.mOrderList = null;
        target.mNoDatasTv = null;
        target.load_fail = null;
        target.mNoDatas = null;
        target.mProgressBar = null;
        target.mNoDatasIcon = null;
    }
}
