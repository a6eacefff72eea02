/*
 * Looks up the date row's two text views and its container by id through ButterKnife's Finder and
 * stores them in a ChooseDateAdpter.ViewHolder; unbind sets all three to null. Every lookup is
 * required, so a row layout without one of the ids makes bind fail, and the quoted field name
 * appears in the error.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ChooseDateAdpter$ViewHolder$$ViewBinder<T extends ChooseDateAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.choose_list_time_date, "field 'chooseListTimeDate'");
        target.chooseListTimeDate = finder.castView(view, R.id.choose_list_time_date, "field 'chooseListTimeDate'");
        view = finder.findRequiredView(source, R.id.choose_list_time_week, "field 'chooseListTimeWeek'");
        target.chooseListTimeWeek = finder.castView(view, R.id.choose_list_time_week, "field 'chooseListTimeWeek'");
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    }

    /**
     * Clears the three references so the holder no longer points at the row's views.
     */
    @Override public void unbind(T target) {
        target.chooseListTimeDate = null;
        target.chooseListTimeWeek = null;
        target.layout = null;
    }
}
