/*
 * Looks up the time row's time, status and rate texts, its container and its image by id through
 * ButterKnife's Finder and stores them in a ChooseTimeAdpter.ViewHolder; unbind sets all five to
 * null. A row layout missing any of these ids makes bind fail, and the quoted field name appears
 * in the error.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ChooseTimeAdpter$ViewHolder$$ViewBinder<T extends ChooseTimeAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
        target.rate = finder.castView(view, R.id.rate, "field 'rate'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        // The container field is a plain View, so the found view is stored without a cast.
        target.layout = view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
    }

    @Override public void unbind(T target) {
        target.time = null;
        target.status = null;
        target.rate = null;
        target.layout = null;
        target.image = null;
    }
}
