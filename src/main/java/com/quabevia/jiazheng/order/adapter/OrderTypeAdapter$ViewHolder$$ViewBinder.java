/*
 * Binds the name text and check image of an OrderTypeAdapter row holder to an inflated row by id,
 * and clears both on unbind.
 */
package com.quabevia.jiazheng.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

// Finder.class: Finder类，用来查找控件的类。
public class OrderTypeAdapter$ViewHolder$$ViewBinder<T extends OrderTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // A missing id or a view of the wrong type raises an error naming the field.
        target.typeName = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.type_name, "field 'typeName'"), R.id.type_name, "field 'typeName'");
        target.image = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    }

    @Override
    public void unbind(T target) {

        target.typeName = null;
        target.image = null;
    }
}
