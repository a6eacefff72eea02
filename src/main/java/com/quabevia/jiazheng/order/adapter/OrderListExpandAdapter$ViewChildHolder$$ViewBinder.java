/*
 * Wires the three views of an OrderListExpandAdapter child-row holder to the views of an inflated
 * row, and clears them again on unbind.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

// Finder.class: Finder类，用来查找控件的类。
public class OrderListExpandAdapter$ViewChildHolder$$ViewBinder<T extends OrderListExpandAdapter.ViewChildHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with an error naming the field when the id is missing, and the cast
        // fails if the view has another type.
        target.childTime = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.child_time, "field 'childTime'"), R.id.child_time, "field 'childTime'");
        target.childStatus = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.child_status, "field 'childStatus'"), R.id.child_status, "field 'childStatus'");
        target.order_list_child_bottom_line = finder.<View>findRequiredView(source, R.id.order_list_child_bottom_line, "field 'order_list_child_bottom_line'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row views be freed while the holder object lives on.
        target.childTime = null;
        target.childStatus = null;
        target.order_list_child_bottom_line = null;
    }
}
