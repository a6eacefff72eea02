/*
 * Binds the amount, unit and container views of a RewardAdapte row holder to an inflated row by
 * id, and clears them on unbind.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

// Finder.class: Finder类，用来查找控件的类。
public class RewardAdapte$ViewHolder$$ViewBinder<T extends RewardAdapte.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup raises an error naming the field if the id is missing or the view has
        // another type.
        target.money = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.money, "field 'money'"), R.id.money, "field 'money'");
        target.unit = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.unit, "field 'unit'"), R.id.unit, "field 'unit'");
        target.layout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    }

    @Override
    public void unbind(T target) {

        target.money = null;
        target.unit = null;
        target.layout = null;
    }
}
