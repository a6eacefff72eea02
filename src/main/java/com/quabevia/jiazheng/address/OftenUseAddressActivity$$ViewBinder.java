/*
 * Binds the address-picker screen's seven view fields to views from its layout. bind looks up each
 * required id in the given source, casts the view to the field's type and stores it on the target,
 * and unbind clears the same fields.
 */
package com.quabevia.jiazheng.address;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OftenUseAddressActivity$$ViewBinder<T extends OftenUseAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so all seven views must exist in the layout. The same description is passed to
        // castView for its own error message.
        view = (View) finder.findRequiredView(source, R.id.often_use_address_list, "field 'mOftenUseAddressList'");
        target.mOftenUseAddressList = finder.castView(view, R.id.often_use_address_list, "field 'mOftenUseAddressList'");

        view = (View) finder.findRequiredView(source, R.id.add_new_address_bt, "field 'mAddNewAddressBt'");
        target.mAddNewAddressBt = finder.castView(view, R.id.add_new_address_bt, "field 'mAddNewAddressBt'");

        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");

        view = (View) finder.findRequiredView(source, R.id.no_datas_tv, "field 'mNoDatasTv'");
        target.mNoDatasTv = finder.castView(view, R.id.no_datas_tv, "field 'mNoDatasTv'");

        view = (View) finder.findRequiredView(source, R.id.no_data_lin, "field 'mNoDatas'");
        target.mNoDatas = finder.castView(view, R.id.no_data_lin, "field 'mNoDatas'");

        view = (View) finder.findRequiredView(source, R.id.fail_image, "field 'fail_image'");
        target.fail_image = finder.castView(view, R.id.fail_image, "field 'fail_image'");

        view = (View) finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
        target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every one of these fields is null until bind runs again.
        target.mOftenUseAddressList = null;
        target.mAddNewAddressBt = null;
        target.mProgressBar = null;
        target.mNoDatasTv = null;
        target.mNoDatas = null;
        target.fail_image = null;
        target.back_textview = null;
    }
}
