/*
 * Generated ButterKnife binder that fills the six view fields of GoodNameActivity from its layout
 * and clears them again. bind looks up each id in source through the finder, casts the view to the
 * field's declared type and assigns it; unbind sets the same six fields back to null. The
 * activity's fields are package-private, which lets this same-package class assign them directly.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class GoodNameActivity$$ViewBinder<T extends GoodNameActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is absent, or its view has another type, the finder fails
     * and names the quoted field instead of leaving it null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
        target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.good_name, "field 'goodName'");
        target.goodName = finder.castView(view, R.id.good_name, "field 'goodName'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
        target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    }

    @Override public void unbind(T target) {
        target.backTextview = null;
        target.topTitle = null;
        target.topLayout = null;
        target.goodName = null;
        target.gridview = null;
        target.okBtn = null;
    }
}
